package com.q42.android.scrollingimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * View that shows a nice infinite scrolling set of images.
 */
public class ScrollingImageView extends View {
    /**
     * True while onDraw keeps scheduling the next frame; stop() clears it so the frame loop ends
     * after one more draw.
     */
    private boolean running;

    /**
     * List of bitmaps to scroll between.
     */
    private List<Bitmap> bitmaps;

    /**
     * Order in which the bitmaps should be drawn.
     * Values index the bitmaps list.
     * With several source images the order is randomly chosen in the constructor.
     */
    private int[] bitmapOrder;

    /**
     * Index into bitmapOrder of the leftmost visible image. It wraps modulo bitmapOrder.length, so
     * the scene repeats after that many images.
     */
    private int sceneIndex = 0;

    /**
     * Keeps track of the current offset we should display the view at. Negative,
     * in pixels.
     */
    private float offset = 0;

    /**
     * Height of our scene.
     * This is the max height of the bitmaps
     */
    private int sceneHeight = 0;

    /**
     * This is used in onDraw to get the clipBounds of the current scene.
     */
    private Rect clipRect = new Rect();

    /**
     * Speed in pixels per frame.
     * Positive: Current image moves to the left
     * Negative: Current image moves to the right
     */
    private float speed;

    /**
     * Static, so it is shared by every instance. Replacing it affects only views constructed
     * afterwards, because the constructor is its only caller.
     */
    public static BitmapLoader bitmapLoader = new BitmapLoader() {
        @Override
        public Bitmap loadBitmap(Context context, int resourceId) {
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        }
    };

    public ScrollingImageView(Context targetContext, AttributeSet attributeSet) {
        super(targetContext, attributeSet);

        TypedArray a = targetContext.obtainStyledAttributes(
                attributeSet, ParallaxViewAttrs.ParallaxView, 0, 0);

        int initialState;
        try {
            initialState = a.getInt(ParallaxViewAttrs.ParallaxView_initialState, 0);
            // getDimension converts dp or sp to pixels. The default of 10f is already in pixels.
            speed = a.getDimension(ParallaxViewAttrs.ParallaxView_speed, 10f);

            int sceneLength = a.getInt(ParallaxViewAttrs.ParallaxView_sceneLength, 1000);

            int randomnesResId = a.getResourceId(ParallaxViewAttrs.ParallaxView_randomness, 0);
            int[] randomness = new int[0];
            if (randomnesResId > 0) {
                randomness = getResources().getIntArray(randomnesResId);
            }

            int type;
            // The layout editor always takes the single-image path.
            if (isInEditMode()) {
                type = TypedValue.TYPE_STRING;
            } else {
                type = a.peekValue(ParallaxViewAttrs.ParallaxView_src).type;
            }

            // A reference here means src names an array resource whose items are drawables.
            if (type == TypedValue.TYPE_REFERENCE) {
                int idSrcArray = a.getResourceId(ParallaxViewAttrs.ParallaxView_src, 0);
                TypedArray images = getResources().obtainTypedArray(idSrcArray);
                try {
                    int randomnessCount = 0;
                    for (int random : randomness) {
                        randomnessCount += random;
                    }

                    // Weights from randomness repeat a bitmap in the list. For example, {3, 1}
                    // gives [A, A, A, B], so A is picked 3 times out of 4. The capacity is the
                    // larger of the image count and that sum.
                    bitmaps = new ArrayList<Bitmap>(Math.max(images.length(), randomnessCount));
                    for (int i = 0; i < images.length(); i++) {
                        int repeat = randomness.length > 0 && i < randomness.length ? randomness[i] : 1;
                        // A missing or non-positive weight still keeps the image once.
                        repeat = Math.max(1, repeat);

                        Bitmap bitmap = bitmapLoader.loadBitmap(getContext(), images.getResourceId(i, 0));
                        for (int b = 0; b < repeat; b++) {
                            bitmaps.add(bitmap);
                        }

                        sceneHeight = Math.max(bitmap.getHeight(), sceneHeight);
                    }

                    Random random = new Random();
                    // sceneLength (default 1000) random picks make up one repeat of the scene.
                    bitmapOrder = new int[sceneLength];
                    for (int i = 0; i < bitmapOrder.length; i++) {
                        bitmapOrder[i] = random.nextInt(bitmaps.size());
                    }
                } finally {
                    images.recycle();
                }
            } else if (type == TypedValue.TYPE_STRING) {
                Bitmap bitmap = bitmapLoader.loadBitmap(getContext(), a.getResourceId(ParallaxViewAttrs.ParallaxView_src, 0));
                if (bitmap != null) {
                    bitmaps = Collections.singletonList(bitmap);
                    bitmapOrder = new int[]{0};
                    sceneHeight = bitmaps.get(0).getHeight();
                } else {
                    bitmaps = Collections.emptyList();
                }
            }
        } finally {
            a.recycle();
        }

        // Value 0 starts scrolling right away; any other value waits for start().
        if (initialState == 0) {
            start();
        }
    }

    private Bitmap bitmapAt(int index) {
        return bitmaps.get(bitmapOrder[index]);
    }

    public void stop() {
        if (running) {
            running = false;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas == null || bitmaps.isEmpty()) {
            return;
        }

        canvas.getClipBounds(clipRect);

        // if the current bitmap is fully out of sight, move to the next
        while (offset <= -bitmapAt(sceneIndex).getWidth()) {
            offset += bitmapAt(sceneIndex).getWidth();
            sceneIndex = (sceneIndex + 1) % bitmapOrder.length;
        }

        float top = 0;

        // Draw the (repeating) scene from the current offset until the view is filled.
        float x = offset;
        // Tiles images from offset until the clip width is covered, wrapping through bitmapOrder.
        for (int i = 0; x < clipRect.width(); i++) {
            Bitmap currentBitmap = bitmapAt((sceneIndex + i) % bitmapOrder.length);
            float nextX = currentBitmap.getWidth();
            canvas.drawBitmap(currentBitmap, positionX(nextX, x), top, null);
            x += nextX;
        }
        if (running && speed != 0) {
            // Offset always decreases; the direction for negative speed comes from positionX
            // mirroring.
            offset -= Math.abs(speed);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The width follows the spec, while the height is always the tallest bitmap, ignoring the
        // height spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), sceneHeight);
    }

    /**
     * Changes the speed of this view's scrolling.
     * See {@link #speed}.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    /** @see #speed */
    private float positionX(float nextX, float x) {
        // Mirrors the strip from the right edge. For example, clip width 1080, image 200 and x -50
        // give 930.
        if (speed < 0) {
            return clipRect.width() - nextX - x;
        }
        return x;
    }

    public void start() {
        if (!running) {
            running = true;
            postInvalidateOnAnimation();
        }
    }
}
