package com.torririx.base.cardlayoutmanager;

/**
 * The swipe state shared by CardLayoutManager, CardSwipeHelper and CardSmoothScroller.
 */
public interface SwipeStateProvider {
    int getOrientation();

    void setSize(int width, int height);

    int getWidth();

    int getHeight();

    /** The fling speed (pixels per second) from which a let-go card leaves the stack. */
    int getFlingVelocity();

    void setFlingVelocity(int velocity);

    void setRotation(float rotation);

    float getRotation();

    /** The last touch point {x, y} on the top card, or null. */
    int[] getTouchPoint();

    void setTouchPoint(int x, int y);

    /** The offset at which the card before position left the stack (where it comes back from). */
    SwipeOffset getOffset(int position);

    void setOffset(int position, int x, int y);
}
