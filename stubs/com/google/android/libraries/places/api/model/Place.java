// Stand-in for Google Places: a place picked by autocomplete (none can be picked here).
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public abstract class Place {
    public enum Field {
        ID, LAT_LNG, NAME, ADDRESS_COMPONENTS
    }

    public abstract String getName();

    public abstract LatLng getLatLng();

    public abstract AddressComponents getAddressComponents();
}
