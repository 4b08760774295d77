/*
 * Plain bag of package-private, mutable settings with no methods; every field starts at the Java
 * default (false, 0 or null) until code in the same package assigns it.
 */
package com.calrinix.view;

public final class SpotlightSettings {
    boolean animated;
    boolean clipped;
    CharSequence label;
    boolean visible;
    boolean enabled;
    CharSequence title;
    long startTime;
    long duration;
    long endTime;
    int width;
    int order;
    int rows;
    int count;
    int gravity;
    int padding;
    int level;
    int height;
    int maskColor;
    int lineColor;
    int titleColor;
    int labelColor;
    int titleSize;
    int labelSize;
    long lineDuration;
    long textDuration;
    boolean clickTarget;
    boolean dismissOnTouch;
    boolean dismissOnBack;
    boolean dismissAfterShown;
    String usageId;

}
