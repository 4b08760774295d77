/*
 * Draws a full-window overlay that darkens the screen except for a circle over one target view,
 * with an arc and a line pointing toward centred heading texts. The Builder fills a
 * SpotlightSettings, adds the view to the decor view, records the usage id and starts the intro.
 * updateLayout works out the circle and text positions on each layout pass. startIntro's animators
 * drive three fractions that onDraw reads to reveal the mask, grow the arc and line, and fade in
 * the text. Touch, click and back-key handling lead to a single dismiss(), gated by the intro
 * state when dismissAfterShown is set.
 */
package com.calrinix.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.calrinix.view.prefs.SpotlightPrefs;
import com.calrinix.view.shape.SpotlightGeometry;
import com.calrinix.view.target.ViewTarget;

/**
 * Onboarding overlay added over the activity's decor view: a mask with a clear circle on the
 * target, a line and an arc toward the heading, and the heading and sub-heading texts. Create it
 * with {@link Builder}.
 */
@SuppressLint("ViewConstructor")
public final class ShowcaseView extends View {

    /**
     * Default padding passed to SpotlightGeometry; its unit is whatever SpotlightGeometry applies.
     */
    private static final int DEFAULT_PADDING = 20;
    /**
     * Full arc span in degrees, centred on the side facing the text.
     */
    private static final float ARC_SWEEP = 120f;

    private final SpotlightSettings settings;
    private final ViewTarget target;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint headingPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint subHeadingPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final Path revealPath = new Path();
    /**
     * margin, lineLength and arcGap are pixel sizes converted from dp once in the constructor.
     */
    private final float margin;
    private final float lineLength;
    private final float arcGap;

    /**
     * Layout results written by updateLayout and read by onDraw; they stay zero or null until the
     * first layout with a non-zero size.
     */
    private int centerX;
    private int centerY;
    private int radius;
    private boolean textBelow;
    private float textTop;
    private StaticLayout headingLayout;
    private StaticLayout subHeadingLayout;

    /**
     * Starts at 1 so a draw before the intro shows the whole mask; only the animated reveal sets
     * it back to 0.
     */
    private float revealFraction = 1f;
    private float lineFraction;
    private float textFraction;
    private AnimatorSet intro;
    /**
     * Set only by the intro's end listener; tryDismiss checks it when dismissAfterShown is on.
     */
    private boolean introFinished;
    /**
     * Makes dismiss() run at most once and stops a detached view from being removed again or
     * clicking its target.
     */
    private boolean dismissed;

    private ShowcaseView(Activity activity, SpotlightSettings settings, View targetView) {
        super(activity);
        this.settings = settings;
        this.target = new ViewTarget(targetView);
        this.margin = dp(16);
        this.lineLength = dp(48);
        this.arcGap = dp(8);

        // CLEAR zeroes the pixels it covers, which punches the hole through the mask drawn on the
        // same layer.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(dp(2));
        linePaint.setColor(settings.lineColor);
        headingPaint.setTextSize(sp(settings.titleSize));
        headingPaint.setFakeBoldText(true);
        subHeadingPaint.setTextSize(sp(settings.labelSize));

        // Clickable and focusable so the view takes touches and, after requestFocus in show(),
        // receives the back key.
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        // A null heading or sub-heading reads as empty, so the description never contains the word
        // "null".
        setContentDescription(text(settings.title) + "\n" + text(settings.label));
    }

    /** Removes the view at once and clicks the target if set to. */
    private void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (intro != null) {
            // Cancelling also runs the intro's end listener, which sets every fraction to 1.
            intro.cancel();
        }
        ViewParent parent = getParent();
        // The view is removed only when its parent is a ViewGroup; otherwise the target is still
        // clicked if set.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (settings.clickTarget) {
            target.getView().performClick();
        }
    }

    /** Dismisses unless dismissal must wait for the intro to finish. */
    private void tryDismiss() {
        // Without dismissAfterShown, a dismissal request acts at once; with it, requests during
        // the intro are dropped and not queued.
        if (!settings.dismissAfterShown || introFinished) {
            dismiss();
        }
    }

    /** Fade-in (or circular reveal), then the line growing while the texts fade in. */
    private void startIntro() {
        ValueAnimator reveal = ValueAnimator.ofFloat(0f, 1f);
        // Negative durations are clamped to 0 because ValueAnimator.setDuration throws on a
        // negative value.
        reveal.setDuration(Math.max(0L, settings.duration));
        if (settings.animated) {
            revealFraction = 0f;
            reveal.addUpdateListener(a -> {
                revealFraction = (float) a.getAnimatedValue();
                invalidate();
            });
        } else {
            // The non-reveal path fades the whole view in from fully transparent; revealFraction
            // stays 1, so no clip is used.
            setAlpha(0f);
            reveal.addUpdateListener(a -> setAlpha((float) a.getAnimatedValue()));
        }
        ValueAnimator line = ValueAnimator.ofFloat(0f, 1f);
        line.setDuration(Math.max(0L, settings.lineDuration));
        line.addUpdateListener(a -> {
            lineFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        ValueAnimator text = ValueAnimator.ofFloat(0f, 1f);
        text.setDuration(Math.max(0L, settings.textDuration));
        text.addUpdateListener(a -> {
            textFraction = (float) a.getAnimatedValue();
            invalidate();
        });
        intro = new AnimatorSet();
        // Line and text run together after the reveal; with the defaults the intro takes 400 +
        // max(300, 400) = 800 ms.
        intro.play(line).with(text).after(reveal);
        intro.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Also reached on cancel, so every path out of the intro leaves the view fully
                // drawn and marks it finished.
                revealFraction = 1f;
                lineFraction = 1f;
                textFraction = 1f;
                setAlpha(1f);
                introFinished = true;
                invalidate();
            }
        });
        intro.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs again on every layout, so the circle follows the target if it moves or the window
        // changes size.
        updateLayout();
    }

    /** Places the circle on the target and the texts above or below it, where there is more room. */
    private void updateLayout() {
        int width = getWidth();
        int height = getHeight();
        // Before the first measure there is nothing to place, and the previous values are kept.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The target's centre is shifted by this view's own window position to get coordinates
        // local to this view.
        int[] own = new int[2];
        getLocationInWindow(own);
        SpotlightGeometry geometry = new SpotlightGeometry(target, settings.padding);
        centerX = geometry.center.x - own[0];
        centerY = geometry.center.y - own[1];
        radius = geometry.radius;
        // The text goes to the taller side: with height 640 and centerY 200, 200 < 440, so it goes
        // below.
        textBelow = centerY < height - centerY;

        // Full width minus a margin on each side, kept at 1 or more so a very narrow view still
        // gets a layout.
        int textWidth = Math.max(1, (int) (width - 2 * margin));
        headingLayout = layout(settings.title, headingPaint, textWidth);
        subHeadingLayout = layout(settings.label, subHeadingPaint, textWidth);
        float blockHeight = headingLayout.getHeight() + margin / 2 + subHeadingLayout.getHeight();
        // Distance from the centre to the text: radius, gap to the arc, line length, and another
        // gap. At 2× density with a 60 px radius, this is 60 + 16 + 96 + 16 = 188, so a centre at
        // 200 puts the text top at 388.
        float offset = radius + arcGap + lineLength + arcGap;
        textTop = textBelow ? centerY + offset : centerY - offset - blockHeight;
        // Keeps the block inside the margins; if it is taller than the space between them, the
        // outer max wins and the text starts at the top margin.
        textTop = Math.max(margin, Math.min(textTop, height - margin - blockHeight));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int saved = canvas.save();
        // Clips to a circle growing from the target; the diagonal is the longest distance from any
        // point in the view to a corner, so at 1 the whole view is covered.
        if (revealFraction < 1f) {
            revealPath.reset();
            revealPath.addCircle(centerX, centerY, revealFraction * (float) Math.hypot(width, height),
                    Path.Direction.CW);
            canvas.clipPath(revealPath);
        }
        // Mask with a clear circle, drawn on a layer so CLEAR leaves the target visible.
        int layer = canvas.saveLayer(0, 0, width, height, null);
        canvas.drawColor(settings.maskColor);
        canvas.drawCircle(centerX, centerY, radius, clearPaint);
        canvas.restoreToCount(layer);

        // Angles run clockwise from 3 o'clock, so 90 is the bottom of the circle and 270 the top.
        // At lineFraction 0.5 the sweep is 60 and spans 60° to 120°.
        if (lineFraction > 0f) {
            float arcRadius = radius + arcGap;
            arcBounds.set(centerX - arcRadius, centerY - arcRadius, centerX + arcRadius, centerY + arcRadius);
            float sweep = ARC_SWEEP * lineFraction;
            canvas.drawArc(arcBounds, (textBelow ? 90f : 270f) - sweep / 2, sweep, false, linePaint);
            // The line starts at the arc's midpoint, straight below or above the centre, and grows
            // toward the text.
            float startY = textBelow ? centerY + arcRadius : centerY - arcRadius;
            float endY = startY + (textBelow ? 1 : -1) * lineLength * lineFraction;
            canvas.drawLine(centerX, startY, centerX, endY, linePaint);
        }
        if (textFraction > 0f && headingLayout != null) {
            // Colours are set on every draw because their alpha follows textFraction.
            setTextColor(headingPaint, settings.titleColor);
            setTextColor(subHeadingPaint, settings.labelColor);
            // These translations stack, and restoreToCount(saved) undoes them along with the clip.
            canvas.translate(margin, textTop);
            headingLayout.draw(canvas);
            canvas.translate(0, headingLayout.getHeight() + margin / 2);
            subHeadingLayout.draw(canvas);
        }
        canvas.restoreToCount(saved);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch so nothing under the mask reacts.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && settings.dismissOnTouch) {
            // Only ACTION_DOWN requests dismissal, so each gesture asks once, at its start.
            tryDismiss();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        // Clicks coming from accessibility services take this path, so they dismiss the same way a
        // touch does.
        super.performClick();
        if (settings.dismissOnTouch) {
            tryDismiss();
        }
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && settings.dismissOnBack) {
            // The back key is consumed even when dismissAfterShown blocks the dismissal, so back
            // does nothing during the intro.
            tryDismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && settings.dismissOnBack) {
            // The up event of the same press is consumed as well, so it never reaches the
            // activity's back handling.
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal by other code also counts as dismissed, so a later dismiss() neither removes
        // again nor clicks the target.
        dismissed = true;
        if (intro != null) {
            intro.cancel();
        }
    }

    private void setTextColor(TextPaint paint, int color) {
        paint.setColor(color);
        // Scales the colour's own alpha: 255 at textFraction 0.5 gives 127.
        paint.setAlpha((int) (Color.alpha(color) * textFraction));
    }

    @SuppressWarnings("deprecation")
    private static StaticLayout layout(CharSequence text, TextPaint paint, int width) {
        // Centred, single line spacing, no extra spacing, and no font padding.
        return new StaticLayout(text(text), paint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    private static CharSequence text(CharSequence text) {
        return text == null ? "" : text;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Collects the settings; {@link #show()} adds the view unless its usage id was shown before.
     */
    public static final class Builder {
        private final Activity activity;
        private final SpotlightSettings settings = new SpotlightSettings();
        private View target;

        public Builder(Activity activity) {
            this.activity = activity;
            settings.padding = DEFAULT_PADDING;
            // ARGB black with alpha 0xB0, which is 176 out of 255.
            settings.maskColor = 0xB0000000;
            settings.lineColor = Color.WHITE;
            settings.titleColor = Color.WHITE;
            settings.labelColor = Color.WHITE;
            settings.titleSize = 24;
            settings.labelSize = 16;
            settings.duration = 400;
            settings.lineDuration = 300;
            settings.textDuration = 400;
        }

        public Builder introAnimationDuration(long duration) {
            settings.duration = duration;
            return this;
        }

        public Builder enableRevealAnimation(boolean reveal) {
            settings.animated = reveal;
            return this;
        }

        /** Clicks the target when the view is dismissed. */
        public Builder performClick(boolean click) {
            settings.clickTarget = click;
            return this;
        }

        public Builder fadeinTextDuration(long duration) {
            settings.textDuration = duration;
            return this;
        }

        public Builder headingTvColor(int color) {
            settings.titleColor = color;
            return this;
        }

        /** Size in sp. */
        public Builder headingTvSize(int size) {
            settings.titleSize = size;
            return this;
        }

        public Builder headingTvText(CharSequence text) {
            settings.title = text;
            return this;
        }

        public Builder subHeadingTvColor(int color) {
            settings.labelColor = color;
            return this;
        }

        /** Size in sp. */
        public Builder subHeadingTvSize(int size) {
            settings.labelSize = size;
            return this;
        }

        public Builder subHeadingTvText(CharSequence text) {
            settings.label = text;
            return this;
        }

        public Builder maskColor(int color) {
            settings.maskColor = color;
            return this;
        }

        public Builder target(View view) {
            this.target = view;
            return this;
        }

        public Builder lineAnimDuration(long duration) {
            settings.lineDuration = duration;
            return this;
        }

        public Builder lineAndArcColor(int color) {
            settings.lineColor = color;
            return this;
        }

        public Builder dismissOnTouch(boolean dismiss) {
            settings.dismissOnTouch = dismiss;
            return this;
        }

        public Builder dismissOnBackPress(boolean dismiss) {
            settings.dismissOnBack = dismiss;
            return this;
        }

        /** Allows dismissal only once the intro animations have finished. */
        public Builder enableDismissAfterShown(boolean afterShown) {
            settings.dismissAfterShown = afterShown;
            return this;
        }

        /** Id recorded once shown; a view with a recorded id is not shown again. */
        public Builder usageId(String usageId) {
            settings.usageId = usageId;
            return this;
        }

        /** Adds the view over the decor view; returns null when there is no target or the id was shown. */
        public ShowcaseView show() {
            // A missing target returns null and leaves the window unchanged.
            if (target == null) {
                return null;
            }
            SpotlightPrefs prefs = new SpotlightPrefs(activity);
            String usageId = settings.usageId;
            if (usageId != null) {
                // Each usage id is a boolean key in SpotlightPrefs; a true value means the overlay
                // is never built.
                if (prefs.prefs.getBoolean(usageId, false)) {
                    return null;
                }
            }
            ShowcaseView view = new ShowcaseView(activity, settings, target);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            decor.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (usageId != null) {
                // The id is recorded as soon as the view is added, so an overlay that is dismissed
                // at once still counts as shown.
                prefs.markShown(usageId);
            }
            // Focus is what routes the back key to onKeyDown and onKeyUp above.
            view.requestFocus();
            view.startIntro();
            return view;
        }
    }
}
