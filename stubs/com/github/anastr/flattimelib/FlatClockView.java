// Stand-in for FlatTimeLib's FlatClockView: an analog clock face with hour, minute and second hands.
package com.github.anastr.flattimelib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

/**
 * Draws a clock face as big as the view's shorter side allows: 60 ticks, every fifth longer and
 * thicker, then hour, minute and second hands from the last setTime (the hour hand at 30 degrees
 * an hour plus 0.5 a minute), redrawn after setTime or any colour setter invalidates it.
 */
public class FlatClockView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int faceColor = 0xFF37474F;
    private final int bigMarkColor = Color.WHITE;
    private final int hourIndicatorColor = Color.WHITE;
    private int smallMarkColor = 0xFFB0BEC5;
    private int minIndicatorColor = Color.WHITE;
    private int secIndicatorColor = 0xFFF44336;
    private int hour;
    private int minute;
    private int second;

    public FlatClockView(Context context) {
        super(context);
    }

    public FlatClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // hour is 0 to 11; the description reads it as a clock face does, 0 as 12 (e.g. "12:07:09").
    public void setTime(int hour, int minute, int second) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        setContentDescription(String.format(Locale.US, "%d:%02d:%02d", hour == 0 ? 12 : hour, minute, second));
        invalidate();
    }

    public void setSecIndicatorColor(int color) {
        secIndicatorColor = color;
        invalidate();
    }

    public void setSmallMarkColor(int color) {
        smallMarkColor = color;
        invalidate();
    }

    public void setMinIndicatorColor(int color) {
        minIndicatorColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(faceColor);
        canvas.drawCircle(cx, cy, radius, paint);
        for (int mark = 0; mark < 60; mark++) {
            boolean big = mark % 5 == 0;
            paint.setColor(big ? bigMarkColor : smallMarkColor);
            paint.setStrokeWidth(radius * (big ? 0.04f : 0.02f));
            line(canvas, cx, cy, mark * 6, radius * (big ? 0.8f : 0.87f), radius * 0.93f);
        }
        hand(canvas, cx, cy, hour * 30 + minute / 2f, radius * 0.5f, radius * 0.06f, hourIndicatorColor);
        hand(canvas, cx, cy, minute * 6 + second / 10f, radius * 0.72f, radius * 0.04f, minIndicatorColor);
        hand(canvas, cx, cy, second * 6, radius * 0.85f, radius * 0.02f, secIndicatorColor);
        paint.setColor(secIndicatorColor);
        canvas.drawCircle(cx, cy, radius * 0.05f, paint);
    }

    private void hand(Canvas canvas, float cx, float cy, float degrees, float length, float width, int color) {
        paint.setColor(color);
        paint.setStrokeWidth(width);
        line(canvas, cx, cy, degrees, -length * 0.15f, length);
    }

    // Draws along the ray at the given clockwise angle from 12 o'clock, between two distances from the centre.
    private void line(Canvas canvas, float cx, float cy, float degrees, float from, float to) {
        double angle = Math.toRadians(degrees);
        float dx = (float) Math.sin(angle);
        float dy = (float) -Math.cos(angle);
        canvas.drawLine(cx + dx * from, cy + dy * from, cx + dx * to, cy + dy * to, paint);
    }
}
