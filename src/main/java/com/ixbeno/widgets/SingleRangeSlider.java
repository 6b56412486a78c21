/*
 * Draws a horizontal track with one draggable circular thumb that selects an integer step from 0
 * to max, filling the track from its left end up to the thumb. Dragging turns the finger's x into
 * a step through unitWidth, moves the thumb and notifies a listener when the step changes.
 * onLayout recomputes unitWidth and places the thumb from the stored progress. The thumb starts
 * aligned right, matching its initial step of 81 out of 81.
 */
package com.ixbeno.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.sudy.les.R;

public class SingleRangeSlider extends RelativeLayout {
    private int max;
    private int progress;
    private int previousProgress;
    private float unitWidth;
    private int thumbRadius;
    private Paint progressPaint;
    private Paint trackPaint;
    private View thumb;
    private boolean dragging;
    private SingleRangeChangeListener rangeListener;

    public interface SingleRangeChangeListener {
        void onProgressChanged(int progress);

        void onDragFinished();
    }

    public void setOnRangeChangeListener(SingleRangeChangeListener listener) {
        rangeListener = listener;
    }

    public SingleRangeSlider(Context context) {
        super(context);
        initialize();
    }

    public SingleRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public SingleRangeSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @TargetApi(21)
    public SingleRangeSlider(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initialize();
    }

    private void initialize() {
        Resources res = getResources();

        // The thumb is a square of side 2 * thumbRadius; the track runs between the centres it can
        // reach, thumbRadius in from each edge.
        thumbRadius = res.getDimensionPixelSize(R.dimen.play_radius);

        progressPaint = new Paint();
        progressPaint.setColor(ContextCompat.getColor(getContext(),R.color.c4));
        progressPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.play_first_progress_height));

        trackPaint = new Paint();
        trackPaint.setColor(ContextCompat.getColor(getContext(),R.color.c10));
        trackPaint.setStrokeWidth(res.getDimensionPixelSize(R.dimen.play_progress_height));

        // Second Thumb OnDraw setting
        thumb = new View(getContext());
        thumb.setBackgroundResource(R.mipmap.slider_circle);
        LayoutParams params = new LayoutParams(thumbRadius * 2, thumbRadius * 2);
        params.addRule(CENTER_VERTICAL);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(thumb, params);

        // Initial Property Settings
        setMax(81);
        this.progress = 81;
        previousProgress = 81;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawLine(thumbRadius, getHeight()/2, getWidth() - thumbRadius, getHeight()/2, trackPaint);
        // The filled part always starts at the track's left end and stops at the thumb centre,
        // progress * unitWidth + thumbRadius.
        canvas.drawLine(thumbRadius, getHeight()/2, getSecondProgressX(), getHeight()/2, progressPaint);
        super.dispatchDraw(canvas);
    }

    private float getSecondProgressX() {
        return progress * unitWidth + thumbRadius;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Recompute, then move the thumb's left edge to progress * unitWidth; step 40 with
        // unitWidth 8 puts it at 320 and its centre at 320 + thumbRadius.
        setMax(max);
        thumb.setX(progress * unitWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        }
        float rawX = event.getX();
        float eventX = rawX;
        // Clamping keeps the rounded step in 0..max, since the two ends map to 0.5 and max + 0.5
        // steps before truncation.
        if (eventX < thumbRadius) {
            eventX = thumbRadius;
        }
        if (eventX > getWidth() - thumbRadius) {
            eventX = getWidth() - thumbRadius;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Thumb hit test uses the unclamped touch position
                if (rawX > thumb.getX() && rawX < thumb.getX() + thumb.getWidth()) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float x = 0;
                if (dragging) {
                    x = eventX;
                    // Half a step is added before the int cast to round to the nearest step: x =
                    // 110, radius 10 and unitWidth 8 give (100 + 4) / 8 = 13.
                    progress = (int) ((x - thumbRadius + unitWidth / 2) / unitWidth);
                    // A step of 0 snaps the thumb to the track start; other steps let it follow
                    // the finger.
                    if (progress <= 0) {
                        progress = 0;
                        x = progress * unitWidth + thumbRadius;
                    }
                    thumb.setX(x - thumbRadius);
                    if (rangeListener != null && progress != previousProgress) {
                        rangeListener.onProgressChanged(progress);
                    }
                    previousProgress = progress;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Called on every ACTION_UP or ACTION_CANCEL, whether or not the thumb was dragged.
                if (rangeListener != null) {
                    rangeListener.onDragFinished();
                }
                break;
        }

        // Returning true keeps MOVE, UP and CANCEL events coming to this view.
        invalidate();
        return true;
    }

    public void setMax(int max) {
        this.max = max;
        unitWidth = (float)(getWidth() - thumbRadius * 2) / max;
    }

    /**
     * Only stores the step: the thumb moves on the next layout pass, the filled line changes on
     * the next draw, and the listener is not called.
     */
    public void setSecondProgress(int secondProgress) {
        this.progress = secondProgress;
    }
}
