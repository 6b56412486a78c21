/*
 * Draws an arc gauge: a grey track arc, a coloured arc for the current progress, and a bitmap
 * rotated about the view centre so it points at the end of that progress. XML attributes replace
 * the hard-coded defaults once in init. setProgress turns a value into a sweep angle and
 * invalidates, and onDraw reads that angle on every frame. One Paint is reused for all three
 * draws, so the order of the draw calls matters.
 */
package com.ixbeno.widgets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class PopularCountView @JvmOverloads constructor(
    val ctx: Context,
    val attrs: AttributeSet? = null,
    val defStyleAttr: Int = 0,
    val defStyleRes: Int = 0
) : View(ctx, attrs, defStyleAttr, defStyleRes) {
    lateinit var mRect: RectF

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isAntiAlias = true
        }
    }

    /**
     * Degrees covered by the coloured arc; setProgress alone sets it, and for inputs of 0 or more
     * it stays between 0 and sweepAngle.
     */
    private var progressSweep = 0F

    // 进度的园宽度
    private var strokeWidth = ResourceUtils.dpToPx(6)
    // 起始角
    private var startAngle = 140F
    // 扫过角
    private var sweepAngle = 260F

    private var maxProgress = 100F

    // 底色
    private var trackColor = Color.parseColor("#E9E8F2")
    // 进度色
    private var progressColor = Color.parseColor("#f55257")

    private var indicatorBitmap: Bitmap? = BitmapFactory.decodeResource(ctx.resources, R.mipmap.ic_me_popularity)

    // Built from the default stroke width, before the XML attributes are read
    private val pathEffect = CornerPathEffect(strokeWidth / 2)

    init {
        // Attributes are read by index into the styleable array, and each one falls back to the
        // same default as its field.
        val typeArray = ctx.obtainStyledAttributes(attrs, com.ixbeno.R.styleable.PopularCountView, defStyleAttr, defStyleRes)
        strokeWidth = typeArray.getDimension(6, ResourceUtils.dpToPx(6))
        startAngle = typeArray.getInt(4, 140).toFloat()
        sweepAngle = typeArray.getInt(0, 260).toFloat()
        maxProgress = typeArray.getInt(1, 100).toFloat()
        trackColor = typeArray.getColor(5, Color.parseColor("#E9E8F2"))
        progressColor = typeArray.getColor(3, Color.parseColor("#f55257"))
        typeArray.getDrawable(2)?.let {
            indicatorBitmap = it.toBitmap()
        }
        typeArray.recycle()
    }

    private val centerX by lazy {
        measuredWidth / 2
    }

    private val centerY by lazy {
        measuredHeight / 2
    }

    private val matrix: Matrix = Matrix()

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val r = minOf<Int>(centerX, centerY)

        if (!::mRect.isInitialized) {
            // Built on the first draw and kept after that, inset by half the stroke so the stroke
            // stays inside a square of side 2r; a 200×200 view with a 12 px stroke gives (6, 6,
            // 194, 194).
            mRect = RectF(strokeWidth / 2, strokeWidth / 2, 2 * r - strokeWidth / 2, 2 * r - strokeWidth / 2)
        }

        matrix.reset()
        canvas?.run {
            indicatorBitmap!!.also {
                // The bitmap's top-centre becomes the pivot and its body hangs along +y, which is
                // the 90° direction, hence the −90 so that it points along startAngle +
                // progressSweep.
                matrix.postTranslate(-it.width.toFloat() / 2, 0F)
                matrix.postRotate(progressSweep + startAngle - 90 + 3F)
                matrix.postTranslate(centerX.toFloat(), centerY.toFloat())
                drawBitmap(it, matrix, paint)
            }
        }

        canvas?.run {
            drawArc(mRect, startAngle, sweepAngle, false, paint.apply {
                style = Paint.Style.STROKE
                color = trackColor
                pathEffect = this@PopularCountView.pathEffect
                strokeCap = Paint.Cap.ROUND
                strokeWidth = this@PopularCountView.strokeWidth
            })
        }

        canvas?.run {
            // Reuses the stroke style, cap, effect and width set on the shared paint just above,
            // changing only the colour.
            drawArc(mRect, startAngle, progressSweep, false, paint.apply { this.color = progressColor })
        }
    }

    fun setProgress(progress: Int) {
        // With sweepAngle 260 and maxProgress 100, an input of 50 gives 130°, and anything over
        // 100 is clamped to the full 260°.
        progressSweep = sweepAngle * (progress.toFloat().coerceAtMost(maxProgress) / maxProgress).toFloat()
        invalidate()
    }

}
