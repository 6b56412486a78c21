package com.ixbeno.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Hold to record a video; a take released before 3 seconds is reported as too short. After a
 * take, a tap on the right half confirms it and a tap on the left half drops it for a new one.
 */
class CaptureButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface CaptureListener {
        fun onRecordReady()
        fun onPhotoTaken()
        fun onRecordError()
        fun onRecordPause()
        fun onRecordStart()
        fun onRecordStop()
        fun onRecordConfirm()
        fun onRecordSave()
        fun cancel()
        fun onZoom(zoom: Float)
        fun onRecordTooShort()
    }

    private var listener: CaptureListener? = null
    private var start = 0L

    fun setCaptureListener(listener: CaptureListener) {
        this.listener = listener
    }

    // selected while a finished take waits for confirm or retake
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val l = listener ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (!isSelected) {
                start = System.currentTimeMillis()
                l.onRecordStart()
            }
            MotionEvent.ACTION_UP -> when {
                isSelected -> {
                    isSelected = false
                    if (event.x > width / 2) l.onRecordConfirm() else l.onRecordSave()
                }
                System.currentTimeMillis() - start < 3000 -> l.onRecordTooShort()
                else -> {
                    isSelected = true
                    l.onRecordStop()
                }
            }
        }
        return true
    }
}
