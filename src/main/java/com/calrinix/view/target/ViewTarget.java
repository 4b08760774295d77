/*
 * Adapts a View to Target by reading the view's window position and size afresh on every call, so
 * results follow the view as it moves.
 */
package com.calrinix.view.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public final class ViewTarget implements Target {

    private View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    @Override
    public final Point getCenter() {
        int[] location = new int[2];
        // Fills location[0] and location[1] with the view's left and top edges relative to its
        // window.
        this.view.getLocationInWindow(location);
        // Halves by integer division: left 10, top 40 and size 101x50 give (60, 65).
        return new Point(location[0] + this.view.getWidth() / 2, location[1] + this.view.getHeight() / 2);
    }

    @Override
    public final Rect getBounds() {
        int[] location = new int[2];
        this.view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + this.view.getWidth(), location[1] + this.view.getHeight());
    }

    @Override
    public final View getView() {
        return this.view;
    }

    @Override
    public final int getRight() {
        // Each edge getter recomputes the bounds, so two calls can disagree if the view moved
        // between them.
        return this.getBounds().right;
    }

    @Override
    public final int getTop() {
        return this.getBounds().top;
    }

    @Override
    public final int getBottom() {
        return this.getBounds().bottom;
    }

    @Override
    public final int getWidth() {
        return this.view.getWidth();
    }
}
