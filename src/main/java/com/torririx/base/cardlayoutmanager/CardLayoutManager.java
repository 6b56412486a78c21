/*
 * Lays out a RecyclerView as a stack of cards. The item at currentPosition sits on top and follows
 * the scroll offsets through translation and rotation, while up to visibleCount - 1 items beneath
 * it are scaled down and shifted toward the chosen slide sides. Every scroll, layout and item
 * change goes through recycleAndLayout, which caches and detaches the attached views, advances
 * currentPosition once the offset along the orientation passes the padded width or height, lays
 * the stack out again and recycles leftover views. Programmatic moves run CardSmoothScroller one
 * card per scroll, and swipeType, set by the SwipeCallbacks methods, picks which CardStateListener
 * end callback fires.
 */
package com.torririx.base.cardlayoutmanager;

import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Random;

public class CardLayoutManager extends RecyclerView.LayoutManager implements RecyclerView.SmoothScroller.ScrollVectorProvider, SwipeCallbacks {
    /**
     * Scale step per stack depth, used in layoutVisibleItems. A card two below the top is drawn at
     * 1 - 0.05*2 = 0.9 while the top card rests, and at 0.95 once the top card is fully dragged,
     * so every card grows toward the size of the one above it.
     */
    private static final float GRADIENT_SCALE = 0.05f;
    private SwipeStateProvider stateProvider;
    private int orientation;
    /**
     * Tilt in degrees when the offset equals the full width or height and rotationScale is ±1;
     * computeRotation scales this value down linearly.
     */
    private final int ROTATION_DEGREE_DEFAULT = 27;
    private CardStateListener listener;
    private RecyclerView.Recycler recycler;
    private int currentPosition = 0;
    private int targetPosition = RecyclerView.NO_POSITION;
    private int offsetX = 0;
    private int offsetY = 0;
    private boolean pendingReverse;
    private boolean smoothScrolling;
    /**
     * Set by applyTouchPoint from where the touch falls relative to the top card's centre, roughly
     * -1..1 for points inside the card. It decides the direction and strength of the tilt.
     */
    private float rotationScale;
    /**
     * Recomputed by every layoutTopCard call and read by advanceIfSwipedPastThreshold on the next
     * pass. It stays 0 until a top card has been laid out once.
     */
    private int swipeThreshold;
    /**
     * Keyed by adapter position. It is filled and emptied within a single recycleAndLayout pass,
     * and getViewAtPosition falls back to it while views are detached.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private boolean scrollEnabled = true;
    /**
     * 0 means no swipe, 1 is set by onSwipeDirection and 2 by onSwipeConfirmed. It is reset to 0
     * when a card advances or scrollToPosition runs.
     */
    private int swipeType = 0;
    private int swipeDirection = 1;
    /**
     * layoutVisibleItems divides by visibleCount - 1, so this must stay above 1. The spacing
     * fields below are the total shift, in pixels, spread across the cards beneath the top one.
     */
    private int visibleCount = 4;
    private int stackSpacingX = 112;
    private int stackSpacingY = 112;
    private boolean verticalScrollEnabled = true, horizontalScrollEnabled = true;

    private TransX horizontalSlide;
    private TransY verticalSlide;

    public enum TransX {NONE, LEFT, RIGHT}

    public enum TransY {NONE, TOP, BOTTOM}

    /**
     * Hook called for each card on every layout pass, before its scale, translation and rotation
     * are set. Any transform set here on the top card is then overwritten by layoutTopCard. The
     * base implementation does nothing.
     */
    protected void onCardPositioned(View cardView, int index, int x, int y) {

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCardStateListener(CardStateListener listener) {
        this.listener = listener;
    }

    public CardStateListener getListener() {
        return listener;
    }

    public void setListener(CardStateListener listener) {
        setCardStateListener(listener);
    }

    SwipeStateProvider getStateProvider() {
        return stateProvider;
    }

    /**
     * A null stateProvider is replaced by a DefaultSwipeStateProvider built with the same
     * orientation.
     */
    public CardLayoutManager(int orientation, TransX horizontalSlide, TransY verticalSlide, SwipeStateProvider stateProvider) {
        this.orientation = orientation;
        this.horizontalSlide = horizontalSlide;
        this.verticalSlide = verticalSlide;
        this.stateProvider = stateProvider != null ? stateProvider :
                new DefaultSwipeStateProvider(orientation);
    }

    /**
     * Create a new CardLayoutManager with default horizontal orientation.
     */
    public CardLayoutManager() {
        this(RecyclerView.HORIZONTAL);
    }


    /**
     * Create a new CardLayoutManager with the specified layout direction.
     *
     * @param orientation Layout direction
     */
    public CardLayoutManager(int orientation) {
        // Uses no horizontal shift and shifts the cards beneath the top one downward.
        this(orientation, CardLayoutManager.TransX.NONE, CardLayoutManager.TransY.BOTTOM, null);
    }


    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled;
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Uses the RecyclerView's height at call time, which is 0 before it has been measured.
        return new RecyclerView.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, getHeight());
    }

    @Override
    public void onAttachedToWindow(final RecyclerView recyclerView) {
        super.onAttachedToWindow(recyclerView);
        // Runs on each global layout until the view has a non-zero size. It then passes the size
        // to the provider, defaults a zero fling velocity to three times the system minimum, and
        // unregisters itself. While the size is still zero it stays registered and tries again on
        // the next pass.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (getWidth() > 0 && getHeight() > 0) {
                    stateProvider.setSize(getWidth(), getHeight());
                    if (stateProvider.getFlingVelocity() == 0) {
                        stateProvider.setFlingVelocity(ViewConfiguration.get(recyclerView.getContext())
                                .getScaledMinimumFlingVelocity() * 3);
                    }
                    if (Build.VERSION.SDK_INT >= 16) {
                        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }



    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        // Only acts after onLayoutChildren has stored a recycler. removeAllViews empties the
        // children before caching, so every visible position is fetched fresh from the recycler.
        if (recycler != null) {
            removeAllViews();
            recycleAndLayout(recycler);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        return null;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The recycler is kept for onItemsChanged. An empty adapter, or a pre-layout pass with no
        // children, only scraps views and lays nothing out.
        this.recycler = recycler;
        if (getItemCount() == 0) {
            detachAndScrapAttachedViews(recycler);
        } else if (getChildCount() == 0 && state.isPreLayout()) {
            detachAndScrapAttachedViews(recycler);
        } else {
            recycleAndLayout(recycler);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        // Only the position is restored; offsets and targetPosition keep their defaults. The
        // position is not checked against the item count, so an out-of-range value simply lays out
        // no cards.
        if (state != null && state instanceof SavedState) {
            currentPosition = ((SavedState) state).position;
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState();
        savedState.position = currentPosition;
        return savedState;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Each programmatic step ends in an idle state. If targetPosition is not yet reached,
        // another one-card scroller starts here, so multi-card moves run one card at a time. When
        // the target is reached after a reverse, onSwipeEnd fires once. Every idle re-enables
        // dragging that an advance or scrollToPosition turned off.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (targetPosition != -1) {
                if (targetPosition > currentPosition) {
                    smoothScrollToNext(targetPosition);
                } else if (targetPosition < currentPosition) {
                    smoothScrollToPrevious(targetPosition);
                } else {
                    if (pendingReverse) {
                        pendingReverse = false;
                        if (listener != null) {
                            listener.onSwipeEnd(getViewAtPosition(currentPosition), currentPosition);
                        }
                    }
                    targetPosition = -1;
                }
            }
            scrollEnabled = true;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollEnabled) {
            // Consumes the whole delta while enabled, so the RecyclerView sees it all as used. A
            // finger moving left gives a positive dx and therefore a negative offsetX. When
            // disabled it returns 0 and the card does not move.
            offsetX -= dx;
            recycleAndLayout(recycler);
            return dx;
        }
        return 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (scrollEnabled) {
            offsetY -= dy;
            recycleAndLayout(recycler);
            return dy;
        }
        return 0;
    }

    @Override
    public void scrollToPosition(int position) {
        // With no items the position is stored as-is and the equality test below returns
        // immediately, so it applies once items arrive. Otherwise out-of-range or unchanged
        // positions are ignored. A real jump clears offsets, swipe state and rotation, and blocks
        // dragging until the next idle.
        if (getItemCount() == 0) {
            currentPosition = position;
        }
        if (position == currentPosition || position >= getItemCount() || position < 0) {
            return;
        }
        currentPosition = position;
        offsetY = 0;
        offsetX = 0;
        this.swipeType = 0;
        scrollEnabled = false;
        smoothScrolling = false;
        stateProvider.setRotation(0f);
        requestLayout();
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        //currentPosition 当前位置 position 要滑动到的位置
        if (position == currentPosition || position > getItemCount() || position < 0) {
            targetPosition = -1;
            pendingReverse = false;
        } else {
            if (position > currentPosition) {
                smoothScrollToNext(position);
            } else {
                // While a reverse animation is running, a further backward request only retargets.
                // onScrollStateChanged then continues one card at a time from the next idle.
                if (pendingReverse) {
                    targetPosition = position;
                } else {
                    smoothScrollToPrevious(position);
                }
            }
        }
    }

    /**
     * Needs a touch point to choose the tilt direction. It uses the provider's last touch, or a
     * random point on the top card, or on the whole view if no top card is attached.
     * Random.nextInt rejects a bound of 0, so the view must have been sized first.
     */
    private void smoothScrollToNext(int position) {
        View topCard = findViewByPosition(currentPosition);
        smoothScrolling = true;
        int topCardTop = topCard != null ? topCard.getTop() : 0;
        int topCardLeft = topCard != null ? topCard.getLeft() : 0;
        int[] lastTouchPoint = stateProvider.getTouchPoint();
        if (lastTouchPoint == null || lastTouchPoint.length != 2 ||
                lastTouchPoint[0] == -1 || lastTouchPoint[1] == -1) {
            Random random = new Random();
            applyTouchPoint(topCard,
                    topCardLeft + random.nextInt(topCard != null ? topCard.getWidth() : getWidth()),
                    topCardTop + random.nextInt(topCard != null ? topCard.getHeight() : getHeight()));
        } else {
            applyTouchPoint(topCard, lastTouchPoint[0], lastTouchPoint[1]);
        }
        targetPosition = position;
        CardSmoothScroller smoothScroller = new CardSmoothScroller(stateProvider);
        smoothScroller.setupSwipeOut(currentPosition, this);
        startSmoothScroll(smoothScroller);
        pendingReverse = false;
    }

    /**
     * Any reverse already running is finished with onSwipeEnd first. The previous card then
     * becomes the top card, placed at the offset stored when it was swiped out, and the scroller
     * animates it back to 0,0. pendingReverse makes the idle handler report the end.
     */
    private void smoothScrollToPrevious(int position) {
        View topCard = findViewByPosition(currentPosition);
        if (listener != null && pendingReverse) {
            listener.onSwipeEnd(getViewAtPosition(currentPosition), currentPosition);
        }
        smoothScrolling = true;
        int topCardTop = topCard != null ? topCard.getTop() : 0;
        int topCardLeft = topCard != null ? topCard.getLeft() : 0;
        int[] lastTouchPoint = stateProvider.getTouchPoint();
        if (lastTouchPoint == null || lastTouchPoint.length != 2 ||
                lastTouchPoint[0] == -1 || lastTouchPoint[1] == -1) {
            Random random = new Random();
            applyTouchPoint(topCard,
                    topCardLeft + random.nextInt(topCard != null ? topCard.getWidth() : getWidth()),
                    topCardTop + random.nextInt(topCard != null ? topCard.getHeight() : getHeight()));
        } else {
            applyTouchPoint(topCard, lastTouchPoint[0], lastTouchPoint[1]);
        }
        targetPosition = position;
        CardSmoothScroller smoothScroller = new CardSmoothScroller(stateProvider);

        SwipeOffset offset = stateProvider.getOffset(currentPosition);
        offset.setTarget(0, 0);
        offsetX = offset.getX();
        offsetY = offset.getY();
        currentPosition--;
        Log.e("CardTrace", "scr  " + smoothScroller);
        smoothScroller.setupReverse(currentPosition, offset, this);
        startSmoothScroll(smoothScroller);
        pendingReverse = true;
    }

    /**
     * Does nothing when no top card is attached, since the scroller is built around that card.
     */
    void startSwipeTo(int x, int y) {
        View topCard = findViewByPosition(currentPosition);
        if (topCard != null) {
            CardSmoothScroller smoothScroller = new CardSmoothScroller(stateProvider);
            smoothScroller.setupSwipeTo(currentPosition, x, y, this);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * getLocalVisibleRect gives card-local coordinates, so offsetting by left/top puts the rect in
     * parent coordinates to match x,y. A point outside disables scrolling and leaves rotationScale
     * unchanged. For a horizontal stack with height 1000 and top 0, y=250 gives 0.5 and y=750
     * gives -0.5. getHeight()/2 uses integer division.
     */
    void applyTouchPoint(View topCard, int x, int y) {
        if (topCard != null) {
            Rect visibleRect = new Rect();
            topCard.getLocalVisibleRect(visibleRect);
            visibleRect.offset(topCard.getLeft(), topCard.getTop());
            scrollEnabled = visibleRect.contains(x, y);
        } else {
            scrollEnabled = true;
        }
        if (scrollEnabled) {
            if (orientation == RecyclerView.HORIZONTAL) {
                float halfHeight = getHeight() / 2;
                rotationScale = -(y - halfHeight - (topCard != null ? topCard.getTop() : 0)) / halfHeight;
            } else {
                float halfWidth = getWidth() / 2;
                rotationScale = (x - halfWidth - (topCard != null ? topCard.getLeft() : 0)) / halfWidth;
            }
            smoothScrolling = true;
        }
    }

    @Override
    public void onSwipeDirection(int direction) {
        swipeType = 1;
        this.swipeDirection = direction;
        if (listener != null) {
            listener.onDirectionSwipeStart(getViewAtPosition(currentPosition), currentPosition, swipeDirection);
        }
    }

    @Override
    public void onSwipeConfirmed() {
        swipeType = 2;
        if (listener != null) {
            listener.onSwipeStart(getViewAtPosition(currentPosition), currentPosition);
        }
    }

    /**
     * Reports the end without touching swipeType, so a later advance still uses the last swipe
     * kind that was set.
     */
    @Override
    public void onSwipeReset() {
        if (listener != null) {
            listener.onSwipeEnd(getViewAtPosition(currentPosition), currentPosition);
        }
    }

    /**
     * Order matters. Attached views are detached into viewCache, the threshold check may advance
     * currentPosition, and the layout re-attaches and removes the views it reuses; anything left
     * in the cache is no longer in the stack and is recycled.
     */
    private void recycleAndLayout(RecyclerView.Recycler recycler) {
        cacheAttachedViews();
        //detach所有的view  要布局的view放进viewCache
        for (int i = 0; i < viewCache.size(); i++) {
            detachView(viewCache.valueAt(i));
        }
        // The check is skipped while moving backward. A reversed card starts at its swiped-out
        // offset, which is past the threshold, so checking here would advance it straight back.
        if (targetPosition == -1 || targetPosition > currentPosition) {
            advanceIfSwipedPastThreshold();
        }
        layoutVisibleItems(recycler);
        for (int i = 0; i < viewCache.size(); i++) {
            removeAndRecycleView(viewCache.valueAt(i), recycler);
        }
        viewCache.clear();
    }

    private void cacheAttachedViews() {
        for (int i = 0; i < getChildCount(); i++) {
            final View viewToCache = getChildAt(i);
            final int position = getPosition(viewToCache);
            viewCache.put(position, viewToCache);
        }
    }

    /**
     * Base spacing uses integer division: 112/(4-1) = 37, plus 37f/3 = 12.33, giving 49.33 px per
     * depth level. The spacing derived from stackSpacingX drives the vertical shift dY, and the
     * one from stackSpacingY drives dX.
     */
    private void layoutVisibleItems(RecyclerView.Recycler recycler) {
        int offsetLeft = getPaddingLeft();
        int offsetRight = getPaddingRight();
        int offsetTop = getPaddingTop();
        int offsetBottom = getPaddingBottom();
        float topCardScale = 1;
        int paddingHorizontal = stackSpacingX;
        int paddingVertical = stackSpacingY;
        // 基础间距按整数除法计算
        float offsetBetweenCardsHorizontal = paddingHorizontal / (visibleCount - 1)
                + (float) (paddingHorizontal / (visibleCount - 1)) / (visibleCount - 1);
        float offsetBetweenCardsVertical = paddingVertical / (visibleCount - 1)
                + (float) (paddingVertical / (visibleCount - 1)) / (visibleCount - 1);
        float topCardScaledHeightDiff;
        float topCardScaledWidthDiff;
        float left, top;
        // Cards are added or reattached at child index 0 from the top card downward, so each
        // deeper card ends up below the earlier ones and the top card is drawn last.
        for (int position = currentPosition; position < currentPosition + visibleCount && position < getItemCount(); position++) {
            try {
                View view = viewCache.get(position);
                if (view == null) {
                    view = recycler.getViewForPosition(position);
                    view.setTranslationX(0);
                    view.setTranslationY(0);
                    view.setRotation(0);
                    addView(view, 0);
                    measureChildWithMargins(view, 0, 0);
                    int width = getDecoratedWidthWithMargins(view);
                    int height = getDecoratedHeightWithMargins(view);

                    // New views are centred inside the padding. Later movement is done only
                    // through translation, scale and rotation.
                    left = (getWidth() - width + offsetLeft - offsetRight) / 2;
                    top = (getHeight() - height + offsetTop - offsetBottom) / 2;

                    layoutDecoratedWithMargins(view, (int) left, (int) top,
                            (int) left + width, (int) top + height);
                } else {
                    attachView(view, 0);
                    viewCache.remove(position);
                }
                onCardPositioned(view, position, offsetX, offsetY);
                if (position == currentPosition) {
                    topCardScale = layoutTopCard(view);
                } else {
                    float otherCardScale = 1 - GRADIENT_SCALE * (position - currentPosition) +
                            GRADIENT_SCALE * topCardScale;
                    topCardScaledHeightDiff = (1f - otherCardScale) * view.getHeight() / 2f;
                    topCardScaledWidthDiff = (1f - otherCardScale) * view.getWidth() / 2f;

                    // topCardScale here is the top card's swipe fraction. With a height of 1000,
                    // depth 1 and fraction 0: scale 0.95, diff 0.05*1000/2 = 25, so dY = 49.33 +
                    // 25 = 74.33.
                    float dY = offsetBetweenCardsHorizontal * (position - currentPosition - topCardScale) + topCardScaledHeightDiff;
                    float dX = offsetBetweenCardsVertical * (position - currentPosition - topCardScale) + topCardScaledWidthDiff;

                    view.setScaleX(otherCardScale);
                    view.setScaleY(otherCardScale);
                    // TOP negates the shift and falls through into BOTTOM to apply it. NONE sets
                    // nothing, so a reattached view keeps whatever translation it already had.
                    switch (verticalSlide) {
                        case TOP:
                            dY *= -1;
                        case BOTTOM:
                            view.setTranslationY(dY);
                            break;
                    }
                    switch (horizontalSlide) {
                        case LEFT:
                            dX *= -1;
                        case RIGHT:
                            view.setTranslationX(dX);
                            break;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    private void advanceIfSwipedPastThreshold() {
        if ((orientation == RecyclerView.HORIZONTAL && Math.abs(offsetX) > swipeThreshold)
                || (orientation == RecyclerView.VERTICAL && Math.abs(offsetY) > swipeThreshold)) {
            // swipeType picks which end callback fires. After the reset, dragging stays off until
            // the next idle, so the rest of the gesture does not move the new top card.
            if (swipeType == 2) {
                if (listener != null) {
                    listener.onSwipeEnd(getViewAtPosition(currentPosition), currentPosition);
                }
            } else if (swipeType == 1) {
                if (listener != null) {
                    listener.onDirectionSwipeEnd(getViewAtPosition(currentPosition), currentPosition, this.swipeDirection);
                }
            }
            swipeType = 0;
            offsetX = 0;
            offsetY = 0;
            currentPosition++;
            scrollEnabled = false;
            smoothScrolling = false;
            stateProvider.setRotation(0f);
        }
    }

    private float layoutTopCard(View topCard) {
        topCard.setTranslationX(offsetX);
        topCard.setTranslationY(offsetY);
        topCard.setRotation(computeRotation());
        topCard.setScaleX(1);
        topCard.setScaleY(1);
        // The threshold is refreshed on every layout pass. The returned swipe fraction controls
        // how much the cards beneath grow.
        swipeThreshold = computeSwipeThreshold();
        float swipeFraction = computeSwipeFraction(topCard);
        // onCardMove fires only after applyTouchPoint or a smooth scroll has set smoothScrolling;
        // an advance clears it.
        if (listener != null && smoothScrolling) {
            listener.onCardMove(topCard, currentPosition, offsetX, offsetY);
        }
        return swipeFraction;
    }

    private float computeRotation() {
        float degree;
        if (orientation == RecyclerView.HORIZONTAL) {
            // The inner product is integer arithmetic: offsetX 540 with width 1080 gives
            // 27*540/1080 = 13 (13.5 truncated), and with rotationScale 0.5 the result is 6.5
            // degrees.
            degree = rotationScale * (ROTATION_DEGREE_DEFAULT * offsetX / getWidth());
        } else {
            degree = rotationScale * (ROTATION_DEGREE_DEFAULT * offsetY / getHeight());
        }
        stateProvider.setRotation(degree);
        return degree;
    }

    private int computeSwipeThreshold() {
        // The top card must travel the whole padded width (or height, for a vertical stack) before
        // it counts as swiped away.
        int width = orientation == RecyclerView.HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight() :
                getHeight() - getPaddingTop() - getPaddingBottom();
        return width;
    }

    private float computeSwipeFraction(View topCard) {
        float progress;
        if (orientation == RecyclerView.HORIZONTAL) {
            // Progress is measured against half the card size. An offset of 270 on a 1080-wide
            // card gives 0.5, and 600 is capped at 1.
            progress = Math.abs(offsetX) / (topCard.getWidth() / 2f);
        } else {
            progress = Math.abs(offsetY) / (topCard.getHeight() / 2f);
        }
        return Math.min(progress, 1f);//最大为1
    }

    private View getViewAtPosition(int position) {
        // During recycleAndLayout the views are detached, so findViewByPosition can miss them; the
        // cache still lets listener callbacks receive the view.
        View result = findViewByPosition(position);
        if (result == null) {
            result = viewCache.get(position);
        }
        return result;
    }

    /**
     * Measured size plus decoration and margins, matching the box passed to
     * layoutDecoratedWithMargins. The cast assumes RecyclerView.LayoutParams, as
     * generateDefaultLayoutParams supplies.
     */
    private int getDecoratedWidthWithMargins(View child) {
        final RecyclerView.LayoutParams lp
                = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredWidth(child)
                + lp.leftMargin + lp.rightMargin;
    }

    private int getDecoratedHeightWithMargins(View child) {
        final RecyclerView.LayoutParams lp
                = (RecyclerView.LayoutParams) child.getLayoutParams();
        return getDecoratedMeasuredHeight(child)
                + lp.topMargin + lp.bottomMargin;
    }
}
