// Stand-in for Google Maps' renderer: a plain panel drawing a dot and title per marker. Points map
// linearly to coordinates (left -180 to right +180 longitude, top +85 to bottom -85 latitude); a tap
// within 24 dp of a marker clicks its info window, another tap clicks the map, a long press
// long-clicks it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

final class MapPanel extends View {
    private final GoogleMap map;
    private final float density;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    MapPanel(Context context, GoogleMap map) {
        super(context);
        this.map = map;
        map.panel = this;
        map.redraw();
        density = getResources().getDisplayMetrics().density;
        setBackgroundColor(0xFFAAD3DF);
        dotPaint.setColor(0xFFD32F2F);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(12 * density);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (map.longClickListener != null) {
                    map.longClickListener.onMapLongClick(toLatLng(e.getX(), e.getY()));
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = 5 * density;
        for (Marker marker : map.markers) {
            float x = x(marker.getPosition());
            float y = y(marker.getPosition());
            canvas.drawCircle(x, y, radius, dotPaint);
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), x + 2 * radius, y + textPaint.getTextSize() / 3, textPaint);
            }
        }
    }

    /**
     * A tap within 24 dp of a marker goes straight to the info-window listener, unlike Google
     * Maps, where a marker tap opens its info window and only a tap on that window reports an
     * info-window click.
     */
    private void tap(float x, float y) {
        Marker hit = null;
        double best = 24 * density;
        for (Marker marker : map.markers) {
            double distance = Math.hypot(x - x(marker.getPosition()), y - y(marker.getPosition()));
            if (distance <= best) {
                best = distance;
                hit = marker;
            }
        }
        if (hit != null) {
            if (map.infoWindowClickListener != null) {
                map.infoWindowClickListener.onInfoWindowClick(hit);
            }
        } else if (map.clickListener != null) {
            map.clickListener.onMapClick(toLatLng(x, y));
        }
    }

    private float x(LatLng point) {
        return (float) ((point.longitude + 180) / 360 * getWidth());
    }

    /**
     * Latitude maps linearly onto the height here, unlike the Web Mercator projection Google Maps
     * draws with.
     */
    private float y(LatLng point) {
        return (float) ((85 - point.latitude) / 170 * getHeight());
    }

    private LatLng toLatLng(float x, float y) {
        return new LatLng(85 - 170.0 * y / getHeight(), 360.0 * x / getWidth() - 180);
    }
}
