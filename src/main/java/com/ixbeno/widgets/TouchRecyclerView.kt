/*
 * Finds the nearest ancestor ViewPager on the first touch event. On every event it dispatches, it
 * then asks that pager not to intercept, so the list keeps its own gestures.
 */
package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

/**
 * RecyclerView that stops its enclosing ViewPager from intercepting touch events
 */
class TouchRecyclerView : RecyclerView {

    private var viewPager: ViewPager? = null
    /**
     * Set after the first search so the search is not repeated, even when no pager was found.
     */
    private var viewPagerChecked = false


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (viewPager == null && !viewPagerChecked) {
            var parent: ViewParent? = this
            while (null != parent && parent !is ViewPager) {
                // The climb starts at this view and stops at the root, whose parent is null.
                parent = parent.parent?.let { it }?:  break
            }
            if (parent is ViewPager) {
                viewPager = parent
            }
            viewPagerChecked = true
        }
        viewPager?.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }


    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
}
