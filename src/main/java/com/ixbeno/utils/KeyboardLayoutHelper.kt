package com.ixbeno.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout

/**
 * Keeps an activity with a translucent status bar resizing its content above the soft keyboard:
 * attach listens to layout changes of the content view and sets its height to the visible part
 * of the window; reset removes the listener.
 */
object KeyboardLayoutHelper {
    private var content: View? = null
    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun attach(activity: Activity) {
        reset()
        val view = activity.findViewById<FrameLayout>(android.R.id.content).getChildAt(0) ?: return
        val params = view.layoutParams
        var last = 0
        val l = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            view.getWindowVisibleDisplayFrame(rect)
            val height = rect.bottom
            if (height != last) {
                params.height = height
                view.requestLayout()
                last = height
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(l)
        content = view
        listener = l
    }

    fun reset() {
        listener?.let { content?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        content = null
        listener = null
    }
}
