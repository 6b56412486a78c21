package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout

/**
 * A RelativeLayout that keeps touches from its children while setIntercept(true) is in force.
 */
class InterceptRelativeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private var intercept = false

    fun setIntercept(intercept: Boolean) {
        this.intercept = intercept
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = intercept || super.onInterceptTouchEvent(ev)
}
