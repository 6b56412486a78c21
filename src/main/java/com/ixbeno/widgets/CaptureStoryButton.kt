/*
 * Draws a press-and-hold record button and reports recording start, completion and cancellation to
 * a RecordListener. A 15-second ValueAnimator drives both the progress arc angle, from 0 to 360,
 * and pressDuration, its elapsed play time. onDraw shows the indicator bitmap while idle, and two
 * circles plus the arc while pressed. On release, a press of at least 1000 ms completes and a
 * shorter one cancels. ACTION_CANCEL cancels, and reaching 15000 ms completes from inside the
 * animator update.
 */
package com.ixbeno.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.torririx.base.util.extensions.dpToPx
import com.sudy.les.R

class CaptureStoryButton @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(mContext, attrs, defStyleAttr) {
    private var pressed = false
    lateinit var mRect: RectF
    private var sweepAngle = 0f
    private var pressDuration = 0L
    private var recording = false
    private var recordListener: RecordListener? = null

    private val paint by lazy { Paint() }
    private var strokeWidth = 6.dpToPx().toFloat()
    private val pathEffect = CornerPathEffect(strokeWidth / 2)

    private val matrix = Matrix()

    /**
     * These lazy values are first read in onDraw after measurement, and they keep that first size
     * through later layout changes.
     */
    private val centerX by lazy { measuredWidth / 2 }

    private val centerY by lazy { measuredHeight / 2 }

    /**
     * Example: a 200x160 view gives a center of (100, 80) and a radius of 80.
     */
    private val radius by lazy { Math.min(centerX, centerY) }

    private var indicator = BitmapFactory.decodeResource(mContext.resources, R.mipmap.btn_story_post_longtpress)

    /**
     * Maps 15000 ms linearly onto 0 to 360 degrees, 24 degrees per second; a null interpolator
     * means linear timing.
     */
    private val animator = ValueAnimator.ofFloat(0f, 360f).apply {
        duration = 15000L
        interpolator = null
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Built once on the first draw and inset by half the stroke so the arc stays inside the
        // view. Example: radius 80 with a 12 px stroke gives a rect from 6 to 154.
        if (!::mRect.isInitialized) {
            val inset = strokeWidth / 2
            val size = radius * 2 - inset
            mRect = RectF(inset, inset, size, size)
        }
        matrix.reset()
        // Idle state: the indicator bitmap is centered by translating the matrix.
        if (pressed.not()) {
            canvas?.let {
                val left = centerX - indicator.width / 2F
                val top = centerY - indicator.height / 2F
                matrix.postTranslate(left, top)
                it.drawBitmap(indicator, matrix, paint)
            }
        } else {
            // The paint is reset before each circle because the arc drawn below leaves stroke
            // style and effects set.
            canvas?.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), paint.apply {
                reset()
                isAntiAlias = true
                color = Color.parseColor("#BCB9BF")
            })

            canvas?.drawCircle(centerX.toFloat(), centerY.toFloat(), radius / 2F, paint.apply {
                reset()
                isAntiAlias = true
                color = Color.parseColor("#E2DEE5")
            })

            // Starts at 270 degrees, the top of the circle, and sweeps clockwise by sweepAngle.
            // There is no reset here, so anti-aliasing carries over from the circle setup.
            canvas?.drawArc(mRect, 270F, sweepAngle, false, paint.apply {
                isAntiAlias = true
                style = Paint.Style.STROKE
                // The color switches once the press reaches 1000 ms, the same threshold that
                // separates completion from cancel on release.
                color = if (pressDuration < 1000) (-0x10000) else (-0xff0100)
                pathEffect = this@CaptureStoryButton.pathEffect
                strokeCap = Paint.Cap.ROUND
                strokeWidth = this@CaptureStoryButton.strokeWidth
            })
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_UP -> {
                pressed = false
                // recording is already false if the 15 s limit fired, so release sends no second
                // callback.
                if (recording) {
                    if (pressDuration >= 1000) {
                        recordListener?.onRecordComplete(pressDuration)
                    } else {
                        recordListener?.onRecordCancel()
                    }
                }
                recording = false
                // cancel stops further updates, and resetState then clears angle and duration for
                // the next press.
                animator.cancel()
                resetState()
                invalidate()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (recording) {
                    recordListener?.onRecordCancel()
                }
                recording = false
                animator.cancel()
                resetState()
                invalidate()
            }
            MotionEvent.ACTION_DOWN -> {
                pressed = true
                animator.start()
                pressDuration = 0L
                recording = true
                // Old listeners are removed before the new one is added, so repeated presses do
                // not stack listeners.
                animator.removeAllUpdateListeners()
                animator.addUpdateListener { animation ->
                    sweepAngle = animation.animatedValue as Float
                    // currentPlayTime is in milliseconds, so it serves directly as the press
                    // duration.
                    pressDuration = animation.currentPlayTime

                    // recording stops by itself at the 15 s limit
                    if (pressDuration >= 15000) {
                        recordListener?.onRecordComplete(pressDuration)
                        recording = false
                        // Clearing pressed here brings back the idle bitmap even while the finger
                        // is still down.
                        resetState()
                    }
                    invalidate()
                }
                invalidate()
                recordListener?.onRecordStart()
            }
        }
        // For a non-clickable view, the base call returns false on ACTION_DOWN, and the view then
        // gets no ACTION_UP.
        return super.onTouchEvent(event)
    }

    fun setRecordListener(recordListener: RecordListener) {
        this.recordListener = recordListener
    }

    private fun resetState() {
        pressed = false
        pressDuration = 0L
        sweepAngle = 0f
    }

    /**
     * Called from touch handling and animator updates, both on the thread that runs this view.
     */
    interface RecordListener {
        fun onRecordStart()
        fun onRecordComplete(duration: Long)
        fun onRecordCancel()
    }
}
