package com.torririx.base.cardlayoutmanager;

import android.util.SparseArray;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the swipe state in memory. A card with no recorded leaving offset comes back from the
 * left (horizontal) or the top (vertical), one size away.
 */
public class DefaultSwipeStateProvider implements SwipeStateProvider {
    private final int orientation;
    private int width;
    private int height;
    private int flingVelocity;
    private float rotation;
    private int[] touchPoint;
    private final SparseArray<int[]> offsets = new SparseArray<>();

    public DefaultSwipeStateProvider(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getFlingVelocity() {
        return flingVelocity;
    }

    @Override
    public void setFlingVelocity(int velocity) {
        flingVelocity = velocity;
    }

    @Override
    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    @Override
    public float getRotation() {
        return rotation;
    }

    @Override
    public int[] getTouchPoint() {
        return touchPoint;
    }

    @Override
    public void setTouchPoint(int x, int y) {
        touchPoint = new int[]{x, y};
    }

    @Override
    public SwipeOffset getOffset(int position) {
        int[] offset = offsets.get(position);
        if (offset != null) {
            return new SwipeOffset(offset[0], offset[1]);
        }
        if (orientation == RecyclerView.HORIZONTAL) {
            return new SwipeOffset(-width - 1, 0);
        }
        return new SwipeOffset(0, -height - 1);
    }

    @Override
    public void setOffset(int position, int x, int y) {
        offsets.put(position, new int[]{x, y});
    }
}
