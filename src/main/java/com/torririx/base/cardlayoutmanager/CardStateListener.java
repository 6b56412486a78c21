package com.torririx.base.cardlayoutmanager;

import android.view.View;

/**
 * The states of the top card, reported by CardLayoutManager.
 */
public interface CardStateListener {
    /** A drag of the card began. */
    void onSwipeStart(View view, int position);

    /** The drag ended without the card leaving, or a swipe without a side ended. */
    void onSwipeEnd(View view, int position);

    /** The card was let go towards one side and is leaving the stack. */
    void onDragStart(View view, int position, int direction);

    /** The card moved to the offset (dx, dy) from its place in the stack. */
    void onDragProgress(View view, int position, int dx, int dy);

    /** The card left the stack to the given side. */
    void onSwipeCompleted(View view, int position, int direction);

    default void onDirectionSwipeStart(View view, int position, int direction) {
        onDragStart(view, position, direction);
    }

    default void onDirectionSwipeEnd(View view, int position, int direction) {
        onSwipeCompleted(view, position, direction);
    }

    default void onCardMove(View view, int position, int dx, int dy) {
        onDragProgress(view, position, dx, dy);
    }
}
