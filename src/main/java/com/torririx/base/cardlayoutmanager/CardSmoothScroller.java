package com.torririx.base.cardlayoutmanager;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Animates the top card from its offset to a target offset by scrolling the RecyclerView:
 * CardLayoutManager moves the card by each scrolled step (and advances it once it passes the
 * swipe threshold).
 */
public class CardSmoothScroller extends RecyclerView.SmoothScroller {
    private static final int DURATION = 300;
    private final SwipeStateProvider stateProvider;
    private final Interpolator interpolator = new DecelerateInterpolator();
    private int scrollX;
    private int scrollY;

    public CardSmoothScroller(SwipeStateProvider stateProvider) {
        this.stateProvider = stateProvider;
    }

    /**
     * The card at position leaves the stack on the side it leans to (right or down while it is
     * still in place).
     */
    void setupSwipeOut(int position, CardLayoutManager layoutManager) {
        View card = layoutManager.findViewByPosition(position);
        int x = card != null ? (int) card.getTranslationX() : 0;
        int y = card != null ? (int) card.getTranslationY() : 0;
        if (stateProvider.getOrientation() == RecyclerView.HORIZONTAL) {
            setupSwipeTo(position, (x < 0 ? -1 : 1) * (layoutManager.getWidth() + 1), y, layoutManager);
        } else {
            setupSwipeTo(position, x, (y < 0 ? -1 : 1) * (layoutManager.getHeight() + 1), layoutManager);
        }
    }

    /**
     * The card at position moves to the offset (x, y). An offset out of the stack is kept for the
     * card coming back (see {@link SwipeStateProvider#getOffset}).
     */
    void setupSwipeTo(int position, int x, int y, CardLayoutManager layoutManager) {
        View card = layoutManager.findViewByPosition(position);
        int currentX = card != null ? (int) card.getTranslationX() : 0;
        int currentY = card != null ? (int) card.getTranslationY() : 0;
        if (Math.abs(x) > layoutManager.getWidth() || Math.abs(y) > layoutManager.getHeight()) {
            stateProvider.setOffset(position + 1, x, y);
        }
        // CardLayoutManager subtracts each scrolled step from the card's offset.
        scrollX = currentX - x;
        scrollY = currentY - y;
        setTargetPosition(position);
    }

    /**
     * The card at position (laid out at the offset) comes back to the offset's target.
     */
    void setupReverse(int position, SwipeOffset offset, CardLayoutManager layoutManager) {
        scrollX = offset.getX() - offset.getTargetX();
        scrollY = offset.getY() - offset.getTargetY();
        setTargetPosition(position);
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected void onSeekTargetStep(int dx, int dy, RecyclerView.State state, Action action) {
        // The returning card is laid out by the first scrolled step, so the scroll starts without it.
        action.update(scrollX, scrollY, DURATION, interpolator);
        stop();
    }

    @Override
    protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        action.update(scrollX, scrollY, DURATION, interpolator);
    }
}
