/*
 * Derives a circle around a Target. The center and radius are both computed once in the
 * constructor and kept in public fields.
 */
package com.calrinix.view.shape;

import android.graphics.Point;

import com.calrinix.view.target.Target;

public final class SpotlightGeometry {
    public int radius;
    public Point center;
    private int padding = 20;
    private Target target;

    public SpotlightGeometry(Target target, int padding) {
        this.target = target;
        this.padding = padding;
        this.center = computeCenter();
        this.updateRadius(padding);
    }

    public final Point computeCenter() {
        return this.target.getCenter();
    }

    /**
     * Uses integer math. For example, a 100x60 target with padding 20 has halves 50 and 30, giving
     * (50+30)/2 = 40 and a radius of 60; max plus min is simply the sum of both halves.
     */
    public final void updateRadius(int padding) {
        // Average of the half-width and half-height of the target, plus the padding
        this.radius = (Math.max(this.target.getBounds().width() / 2, this.target.getBounds().height() / 2)
                + Math.min(this.target.getBounds().width() / 2, this.target.getBounds().height() / 2)) / 2
                + padding;
    }
}
