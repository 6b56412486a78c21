/*
 * Draws a horizontal track with two draggable circular thumbs that pick a low and a high integer
 * step between 0 and max, and fills the track between them. Touch handling turns the finger's x
 * position into a step through unitWidth, moves the dragged thumb and reports step changes to a
 * registered listener. onLayout recomputes unitWidth from the laid-out width and repositions both
 * thumbs, while dispatchDraw paints the lines beneath the thumb views. The previous* fields hold
 * the last reported steps so the listener hears only real changes.
 */
package com.ixbeno.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torririx.base.util.extensions.ResourceUtils;
import com.sudy.les.R;

public class RangeSlider extends RelativeLayout {
    private int max;
    private int firstProgress;
    private int secondProgress;
    /**
     * Last steps passed to the listener; onTouchEvent compares against them so repeated MOVE
     * events within the same step fire no callback.
     */
    private int previousFirstProgress;
    private int previousSecondProgress;
    /**
     * Pixels per step along the track, which runs from thumbRadius to width minus thumbRadius; for
     * width 680, radius 10 and max 62 it is 660 / 62 ≈ 10.645.
     */
    private float unitWidth;
    private int thumbRadius;
    private Paint progressPaint;
    private Paint trackPaint;
    private View firstThumb;
    private View secondThumb;
    private boolean firstDragging;
    private boolean secondDragging;
    private RangeChangeListener rangeListener;

    public interface RangeChangeListener {
        void onFirstProgressChanged(int progress);

        void onSecondProgressChanged(int progress);

        void onDragFinished();
    }

    public void setOnRangeChangeListener(RangeChangeListener listener) {
        rangeListener = listener;
    }

    public RangeSlider(Context context) {
        super(context);
        initialize();
    }

    public RangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public RangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    private void initialize() {
        Resources res = getResources();

        thumbRadius = res.getDimensionPixelSize(R.dimen.play_radius);
        progressPaint = new Paint();
        progressPaint.setColor(ResourceUtils.getColor(R.color.c4));
        progressPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.play_first_progress_height));
        trackPaint = new Paint();
        trackPaint.setColor(ResourceUtils.getColor(R.color.c10));
        trackPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.play_progress_height));
        // First Thumb OnDraw setting
        firstThumb = new View(getContext());
        firstThumb.setBackgroundResource(R.mipmap.slider_circle);
        // Each thumb is a square of side 2 * thumbRadius, so with its left edge at p * unitWidth
        // its centre sits on the track at p * unitWidth + thumbRadius.
        LayoutParams params = new LayoutParams(thumbRadius * 2, thumbRadius * 2);
        params.addRule(CENTER_VERTICAL);
        addView(firstThumb, params);
        // Second Thumb OnDraw setting
        secondThumb = new View(getContext());
        secondThumb.setBackgroundResource(R.mipmap.slider_circle);
        params = new LayoutParams(thumbRadius * 2, thumbRadius * 2);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(secondThumb, params);

        // Initial Property Settings
        setMax(62);
        firstProgress = 0;
        secondProgress = 62;
        previousFirstProgress = 0;
        previousSecondProgress = 62;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Full track first, then the selected span between the two thumb centres over it, and the
        // children last so the thumbs cover the line ends.
        canvas.drawLine(thumbRadius, getHeight() / 2, getWidth() - thumbRadius, getHeight() / 2, trackPaint);
        canvas.drawLine(getFirstProgressX(), getHeight() / 2, getSecondProgressX(), getHeight() / 2, progressPaint);
        super.dispatchDraw(canvas);
    }

    private float getFirstProgressX() {
        return firstProgress * unitWidth + thumbRadius;
    }

    private float getSecondProgressX() {
        return secondProgress * unitWidth + thumbRadius;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recomputes unitWidth from the current width before placing both thumbs, so a resize
        // keeps them on their steps.
        setMax(max);
        firstThumb.setX(firstProgress * unitWidth);
        secondThumb.setX(secondProgress * unitWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float rawX = event.getX();
        float eventX = rawX;
        // Clamping to thumbRadius..width - thumbRadius keeps steps within 0..max: the left end
        // gives (0 + unitWidth / 2) / unitWidth = 0.5, truncated to 0, and the right end gives max
        // + 0.5, truncated to max.
        if (eventX < thumbRadius) {
            eventX = thumbRadius;
        }
        if (eventX > getWidth() - thumbRadius) {
            eventX = getWidth() - thumbRadius;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Thumb hit test uses the unclamped touch position
                if (rawX > firstThumb.getX() && rawX < firstThumb.getX() + firstThumb.getWidth()) {
                    firstDragging = true;
                    secondDragging = false;
                } else if (rawX > secondThumb.getX() && rawX < secondThumb.getX() + secondThumb.getWidth()) {
                    firstDragging = false;
                    secondDragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = 0;
                if (firstDragging) {
                    // Raised above the other thumb so it draws on top while dragged.
                    bringChildToFront(firstThumb);
                    x = eventX;
                    // Adding half a step before the int cast rounds to the nearest step: x = 345,
                    // radius 10 and unitWidth ≈ 10.645 give (335 + 5.32) / 10.645 ≈ 31.97, so step
                    // 31.
                    firstProgress = (int) ((x - thumbRadius + unitWidth / 2) / unitWidth);
                    // Keeps the first step at least one below the second and snaps x to that
                    // step's centre, so the thumb stops there instead of following the finger.
                    if (secondProgress - firstProgress <= 1) {
                        firstProgress = secondProgress - 1;
                        x = firstProgress * unitWidth + thumbRadius;
                    }
                    // Outside the snap case the thumb follows the unrounded finger position, not
                    // the step's centre.
                    firstThumb.setX(x - thumbRadius);
                    if (rangeListener != null && previousFirstProgress != firstProgress) {
                        rangeListener.onFirstProgressChanged(firstProgress);
                    }
                    previousFirstProgress = firstProgress;
                } else if (secondDragging) {
                    bringChildToFront(secondThumb);
                    x = eventX;
                    secondProgress = (int) ((x - thumbRadius + unitWidth / 2) / unitWidth);
                    // Mirrors the first thumb's rule, keeping the second step at least one above
                    // the first.
                    if (secondProgress - firstProgress <= 1) {
                        secondProgress = firstProgress + 1;
                        x = secondProgress * unitWidth + thumbRadius;
                    }
                    secondThumb.setX(x - thumbRadius);
                    if (rangeListener != null && secondProgress != previousSecondProgress) {
                        rangeListener.onSecondProgressChanged(secondProgress);
                    }
                    previousSecondProgress = secondProgress;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstDragging = false;
                secondDragging = false;
                // Fires on every ACTION_UP or ACTION_CANCEL, including touches that grabbed no thumb.
                if (rangeListener != null) {
                    rangeListener.onDragFinished();
                }
                break;
        }
        // Redraws the span on every event; returning true claims the gesture so MOVE and UP events
        // keep arriving here.
        invalidate();
        return true;
    }

    public void setMax(int max) {
        this.max = max;
        // Spreads the track length between the two extreme thumb centres over max steps.
        unitWidth = (float) (getWidth() - thumbRadius * 2) / max;
    }

    /**
     * Sets both steps without calling the listener, since the previous values change too; the
     * thumbs land correctly only once unitWidth reflects the laid-out width, and onLayout
     * repositions them in any case.
     */
    public void setRange(int firstProgress, int secondProgress) {
        this.firstProgress = firstProgress;
        this.secondProgress = secondProgress;

        previousFirstProgress = firstProgress;
        previousSecondProgress = secondProgress;

        firstThumb.setX(firstProgress * unitWidth);
        secondThumb.setX(this.secondProgress * unitWidth);

        invalidate();
    }
}
