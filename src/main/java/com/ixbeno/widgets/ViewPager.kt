package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet

/**
 * The profile photo pager. Callers name its page listener as ViewPager.OnPageChangeListener.
 */
open class ViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    androidx.viewpager.widget.ViewPager(context, attrs) {

    interface OnPageChangeListener : androidx.viewpager.widget.ViewPager.OnPageChangeListener
}
