// Stand-in for Google Maps: a map that keeps its markers, camera, settings and listeners; MapPanel
// draws it and reports touches.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng point);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition camera = new CameraPosition.Builder().target(new LatLng(0, 0)).build();
    OnMapClickListener clickListener;
    OnMapLongClickListener longClickListener;
    OnInfoWindowClickListener infoWindowClickListener;
    View panel;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        redraw();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        redraw();
    }

    /**
     * The camera jumps at once here; Google Maps animates the move and reaches the new position
     * later.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void clear() {
        markers.clear();
        redraw();
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        longClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    /** Redraws the panel and describes it for accessibility: the camera target and the markers. */
    void redraw() {
        if (panel != null) {
            StringBuilder description = new StringBuilder("Map at " + camera.target.latitude + ", " + camera.target.longitude);
            for (Marker marker : markers) {
                description.append("\n").append(marker.getTitle());
            }
            panel.setContentDescription(description);
            panel.invalidate();
        }
    }
}
