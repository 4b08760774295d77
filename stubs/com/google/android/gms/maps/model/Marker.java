// Stand-in for Google Maps: a marker on the map, with the app's tag.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private Object tag;
    private BitmapDescriptor icon;

    public Marker(MarkerOptions options) {
        this.position = options.position;
        this.title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    /**
     * Stored only; the panel draws a dot regardless, unlike Google Maps.
     */
    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }
}
