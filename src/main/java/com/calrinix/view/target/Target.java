/*
 * Describes something to highlight by its center, bounding Rect, backing View, edge coordinates
 * and width.
 */
package com.calrinix.view.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public interface Target {
    Point getCenter();

    Rect getBounds();

    View getView();

    int getRight();

    int getTop();

    int getBottom();

    int getWidth();

}
