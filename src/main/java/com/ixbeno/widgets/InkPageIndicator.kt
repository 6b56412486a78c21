package com.ixbeno.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * One dot per page of a ViewPager, the current page's dot opaque.
 */
class InkPageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs), ViewPager.OnPageChangeListener {

    private var viewPager: ViewPager? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val radius = 3 * resources.displayMetrics.density

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        viewPager.addOnPageChangeListener(this)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val pager = viewPager ?: return
        val count = pager.adapter?.count ?: 0
        val gap = radius * 4
        var x = (width - gap * (count - 1)) / 2
        for (i in 0 until count) {
            paint.color = if (i == pager.currentItem) Color.WHITE else 0x80FFFFFF.toInt()
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += gap
        }
    }

    override fun onPageSelected(position: Int) = invalidate()

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit
}
