package com.torririx.base.cardlayoutmanager;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns drags of the top card of a RecyclerView laid out by CardLayoutManager into swipes: the
 * RecyclerView's own scrolling moves the card while it is dragged; when it is let go, it leaves
 * the stack to the side it was dragged or flung to if it moved far or fast enough, else it goes
 * back.
 */
public class CardSwipeHelper extends RecyclerView.OnFlingListener {
    public static final int DIRECTION_LEFT = 1;
    public static final int DIRECTION_RIGHT = 2;

    private RecyclerView recyclerView;
    private boolean dragging;

    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            CardLayoutManager layoutManager = layoutManager();
            if (layoutManager != null && e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                layoutManager.getStateProvider().setTouchPoint((int) e.getX(), (int) e.getY());
                layoutManager.applyTouchPoint(layoutManager.findViewByPosition(layoutManager.getCurrentPosition()), (int) e.getX(), (int) e.getY());
            }
            return false;
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            CardLayoutManager layoutManager = layoutManager();
            if (layoutManager == null) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                dragging = true;
                layoutManager.onSwipeConfirmed();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && dragging) {
                // Let go without a fling.
                dragging = false;
                settle(0, 0);
            }
        }
    };

    public void attach(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnItemTouchListener(touchListener);
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnItemTouchListener(touchListener);
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(this);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        dragging = false;
        return settle(velocityX, velocityY);
    }

    private CardLayoutManager layoutManager() {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof CardLayoutManager) {
            return (CardLayoutManager) recyclerView.getLayoutManager();
        }
        return null;
    }

    /**
     * The top card leaves the stack when it was dragged more than a third of the stack's size or
     * flung faster than the provider's fling velocity; else it goes back to its place.
     */
    private boolean settle(int velocityX, int velocityY) {
        CardLayoutManager layoutManager = layoutManager();
        if (layoutManager == null) {
            return false;
        }
        View topCard = layoutManager.findViewByPosition(layoutManager.getCurrentPosition());
        if (topCard == null) {
            return false;
        }
        SwipeStateProvider provider = layoutManager.getStateProvider();
        boolean horizontal = provider.getOrientation() == RecyclerView.HORIZONTAL;
        int offset = (int) (horizontal ? topCard.getTranslationX() : topCard.getTranslationY());
        // A scroll moves the card the other way, so a fling to the right has a negative velocity.
        int velocity = -(horizontal ? velocityX : velocityY);
        int size = horizontal ? layoutManager.getWidth() : layoutManager.getHeight();
        int side;
        if (Math.abs(velocity) > provider.getFlingVelocity() && velocity != 0) {
            side = velocity > 0 ? 1 : -1;
        } else if (Math.abs(offset) > size / 3) {
            side = offset > 0 ? 1 : -1;
        } else {
            side = 0;
        }
        if (side == 0) {
            if (offset == 0 && (int) (horizontal ? topCard.getTranslationY() : topCard.getTranslationX()) == 0) {
                return false;
            }
            layoutManager.onSwipeReset();
            layoutManager.startSwipeTo(0, 0);
        } else {
            layoutManager.onSwipeDirection(side > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT);
            if (horizontal) {
                layoutManager.startSwipeTo(side * (size + 1), (int) topCard.getTranslationY());
            } else {
                layoutManager.startSwipeTo((int) topCard.getTranslationX(), side * (size + 1));
            }
        }
        return true;
    }
}
