/*
 * Shows a row of dot views that tracks a ViewPager and highlights the dot for the selected page.
 * Construction reads the CircleIndicator attributes, fills in defaults and loads one in-animator
 * and one out-animator, which all the dots share. setViewPager builds the dots, registers this
 * view as the page listener and selects the current page. After that, onPageSelected swaps
 * drawables and replays the two animators. Page positions are reduced modulo the real page count,
 * so an adapter that repeats its pages maps each repeat onto the same dot.
 */
package com.ixbeno.widgets

import android.animation.Animator
import android.animation.AnimatorInflater
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.Interpolator
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.sudy.les.R
import me.relex.circleindicator.R as CircleIndicatorR

/**
 * 自定义指示器
 */
class PremiumCircleIndicator : LinearLayout, ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private var inAnimator: Animator? = null
    private var outAnimator: Animator? = null
    /**
     * The -1 values mean unset; checkDefaults turns any negative size or margin into 5 dp.
     */
    private var margin = -1
    private var indicatorWidth = -1
    private var indicatorHeight = -1
    private var animatorResId = R.animator.scale_with_alpha
    private var outAnimatorResId = 0
    private var selectedResId = R.drawable.white_radius
    private var unselectedResId = R.drawable.white_radius
    private var currentIndex = 0
    /**
     * Until setViewPager sets the real count, the modulo in onPageSelected leaves positions
     * unchanged.
     */
    private var pageCount = Int.MAX_VALUE

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        getDataFromAttrs(context, attrs)
        checkDefaults(context)
    }

    /**
     * get data from xml
     *
     * @param context context
     * @param attrs   attrs
     */
    private fun getDataFromAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, CircleIndicatorR.styleable.CircleIndicator)
            indicatorWidth = a.getDimensionPixelSize(CircleIndicatorR.styleable.CircleIndicator_ci_width, -1)
            indicatorHeight = a.getDimensionPixelSize(CircleIndicatorR.styleable.CircleIndicator_ci_height, -1)
            margin = a.getDimensionPixelSize(CircleIndicatorR.styleable.CircleIndicator_ci_margin, -1)
            animatorResId = a.getResourceId(CircleIndicatorR.styleable.CircleIndicator_ci_animator, R.animator.scale_with_alpha)
            outAnimatorResId = a.getResourceId(CircleIndicatorR.styleable.CircleIndicator_ci_animator_reverse, 0)
            selectedResId = a.getResourceId(CircleIndicatorR.styleable.CircleIndicator_ci_drawable, R.drawable.white_radius)
            // Without its own attribute, the unselected drawable matches the selected one.
            unselectedResId = a.getResourceId(CircleIndicatorR.styleable.CircleIndicator_ci_drawable_unselected, selectedResId)
            a.recycle()
        }
    }

    /**
     * create default value
     *
     * @param context context
     */
    private fun checkDefaults(context: Context) {
        indicatorWidth = if (indicatorWidth < 0) dpToPx(5f) else indicatorWidth
        indicatorHeight = if (indicatorHeight < 0) dpToPx(5f) else indicatorHeight
        margin = if (margin < 0) dpToPx(5f) else margin
        if (animatorResId == 0) {
            animatorResId = R.animator.scale_with_alpha
        }
        inAnimator = AnimatorInflater.loadAnimator(context, animatorResId)
        // When no reverse animator is given, the in-animator resource is inflated a second time
        // and run through ReverseInterpolator so that it plays backwards.
        if (outAnimatorResId == 0) {
            outAnimator = AnimatorInflater.loadAnimator(context, animatorResId)
            outAnimator!!.setInterpolator(ReverseInterpolator())
        } else {
            outAnimator = AnimatorInflater.loadAnimator(context, outAnimatorResId)
        }
        if (selectedResId == 0) {
            selectedResId = R.drawable.white_radius
        }
        if (unselectedResId == 0) {
            unselectedResId = selectedResId
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {
        // Returns before touching any dot when the pager has no adapter or no items; viewPager
        // must already have been set through setViewPager.
        if (viewPager!!.adapter == null || viewPager!!.adapter!!.count <= 0) {
            return
        }
        // Both animators are shared, so any run in progress is finished before they are moved to
        // new targets.
        if (outAnimator!!.isRunning) {
            outAnimator!!.end()
        }
        if (inAnimator!!.isRunning) {
            inAnimator!!.end()
        }
        // With pageCount 3, moving to position 7 deselects the old dot and selects dot 1.
        var currentIv = getChildAt(currentIndex % pageCount)
        currentIv.setBackgroundResource(unselectedResId)
        outAnimator!!.setTarget(currentIv)
        outAnimator!!.start()
        currentIv = getChildAt(position % pageCount)
        currentIv.setBackgroundResource(selectedResId)
        inAnimator!!.setTarget(currentIv)
        inAnimator!!.start()
        currentIndex = position % pageCount
    }

    override fun onPageScrollStateChanged(state: Int) {}

    /**
     * Set up a ViewPager for use. This helper method will configure the
     * PremiumCircleIndicator object to refer to the ViewPager
     * as needed.
     *  @param vp      ViewPager to associate.
     * @param realCount The number of real pages in the adapter.
     * */
    fun setViewPager(vp: ViewPager, realCount: Int) {
        viewPager = vp
        pageCount = realCount
        // The first dot starts selected, so the closing onPageSelected deselects it and selects
        // the current page's dot, which applies its drawable and animation.
        currentIndex = 0
        addIndicators(vp)
        // Removing first keeps repeated calls from registering this listener twice.
        viewPager!!.removeOnPageChangeListener(this)
        viewPager!!.addOnPageChangeListener(this)
        onPageSelected(viewPager!!.currentItem % pageCount)
    }

    /**
     * create indicators, include selected & unselected
     *
     * @param vp viewPager
     */
    private fun addIndicators(vp: ViewPager) {
        removeAllViews()
        if (vp.adapter == null) {
            return
        }
        // There are realCount dots, or one per item when the adapter has fewer items than that.
        // 6 items with realCount 3 give 3 dots, and 2 items with realCount 5 give 2.
        var count = pageCount
        val remainder = vp.adapter!!.count % pageCount
        if (remainder != 0 && vp.adapter!!.count < pageCount) {
            count = remainder
        }
        if (count <= 0) {
            return
        }
        // The first dot gets the selected drawable, and the rest start unselected.
        addIndicator(selectedResId, inAnimator)
        for (i in 1 until count) {
            addIndicator(unselectedResId, outAnimator)
        }
    }

    /**
     * create indicator
     *
     * @param resId      drawable
     * @param animator   animator
     */
    private fun addIndicator(resId: Int, animator: Animator?) {
        // One animator serves every dot, so ending it snaps the previous dot to its final state
        // before the animator is retargeted at the new one.
        if (animator!!.isRunning) {
            animator.end()
        }
        val Indicator = View(context)
        Indicator.setBackgroundResource(resId)
        // Width and height apply to each dot, and the margin goes on both sides, so neighbouring
        // dots sit two margins apart.
        addView(Indicator, indicatorWidth, indicatorHeight)
        val lp = Indicator.layoutParams as LayoutParams
        lp.leftMargin = margin
        lp.rightMargin = margin
        Indicator.layoutParams = lp
        animator.setTarget(Indicator)
        animator.start()
    }

    /**
     * in fact , you can use this method
     *
     * @param onPageChangeListener listener
     */
    @Deprecated("")
    fun setOnPageChangeListener(onPageChangeListener: ViewPager.OnPageChangeListener) {
        if (viewPager == null) {
            throw NullPointerException("can not find Viewpager , setViewPager first")
        }
        // Requires setViewPager first; removing and then adding keeps the listener registered only
        // once.
        viewPager!!.removeOnPageChangeListener(onPageChangeListener)
        viewPager!!.addOnPageChangeListener(onPageChangeListener)
    }

    /**
     * Reverse interpolator
     */
    private inner class ReverseInterpolator : Interpolator {
        override fun getInterpolation(value: Float): Float {
            // Maps 0 to 1 and 1 to 0, so an animator runs from its end values back to its start.
            return Math.abs(1.0f - value)
        }
    }

    /**
     * dp to px
     *
     * @param dp dp
     * @return px
     */
    fun dpToPx(dp: Float): Int {
        val density = resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 8
        // px.
        return (dp * density + 0.5f).toInt()
    }


}
