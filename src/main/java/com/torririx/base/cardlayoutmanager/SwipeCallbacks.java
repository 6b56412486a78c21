package com.torririx.base.cardlayoutmanager;

/**
 * What the swipe gesture tells the layout manager about the top card (CardSwipeHelper calls it,
 * CardLayoutManager implements it).
 */
public interface SwipeCallbacks {
    /** The card leaves the stack to one side: {@link CardSwipeHelper#DIRECTION_LEFT} or {@link CardSwipeHelper#DIRECTION_RIGHT}. */
    void onSwipeDirection(int direction);

    /** A drag of the top card has begun. */
    void onSwipeConfirmed();

    /** The card goes back to the middle of the stack. */
    void onSwipeReset();
}
