/*
 * Draws concentric stroked rings that keep expanding outward while a looping animator runs. The
 * animator counts from 0 to 100 every 500 ms and redraws on each step. onDraw grows every ring by
 * that fraction of one spacing, so when the cycle restarts each ring sits where the next one
 * began. onSizeChanged sets how many rings fit, and start and stop run or halt the loop.
 */
package com.ixbeno.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class SoundCircleView : View {
    private val paint: Paint
    private val animator: ValueAnimator
    private var circleSpacing: Float
    private var circleCount = 0

    init {
        paint = Paint().apply {
            color = ResourceUtils.getColor(R.color.c85)
            strokeWidth = ResourceUtils.dpToPx(1)
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        animator = ValueAnimator.ofInt(0, 100).also {
            it.duration = 500L
            it.repeatMode = ValueAnimator.RESTART
            it.repeatCount = ValueAnimator.INFINITE
            it.interpolator = LinearInterpolator()
            it.addUpdateListener { animation: ValueAnimator? ->
                postInvalidate()
            }
        }
        circleSpacing = ResourceUtils.dpToPx(6)
    }

    fun start() {
        animator.start()
    }

    fun stop() {
        animator.cancel()
        clearAnimation()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val addValue = animator.animatedValue as Int
        if (canvas != null) {
            for (index in 0 until circleCount) {
                // Rings fade outward: with 8 rings the innermost has alpha 168 and the outermost
                // 168 − 7/8 × 178 ≈ 12.
                paint.alpha = (168 - index / circleCount.toFloat() * 178).toInt()
                canvas.drawCircle(canvas.width /2f, canvas.height/2f,
                    canvas.width / 4f + index * circleSpacing +
                        addValue / 100f * circleSpacing,
                    paint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Fits rings between a quarter and about half of the width: a view 240 px wide with 12 px
        // spacing gives 5.
        circleCount = (width / 4 / circleSpacing).toInt()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)
}
