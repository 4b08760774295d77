// Stand-in for Google Maps: a marker icon (the plain panel draws every marker as a dot).
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
