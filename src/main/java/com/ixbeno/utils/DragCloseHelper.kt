package com.ixbeno.utils

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Drag-to-close for a full-screen page (PlayStoryActivity): dragging [child] in the close direction
 * moves and shrinks it over [parent]; released past a quarter of the parent's height it reports
 * [Callback.onClose], otherwise it springs back and reports [Callback.onDragCancel].
 * In share-element mode the page is left as it is on close, so the caller's shared-element return
 * transition runs from there.
 */
class DragCloseHelper(context: Context) {

    enum class CloseDirection { SlipUp, SlipDown }

    interface Callback {
        fun onClose(open: Boolean)
        fun onDragging(percent: Float, offX: Float, offY: Float)
        fun onDragStart()
        fun onDragCancel()
        /** True while the page handles touches itself (no drag then). */
        fun intercept(): Boolean
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var direction = CloseDirection.SlipDown
    private var shareElementMode = false
    private var parent: View? = null
    private var child: View? = null
    private var callback: Callback? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setDirection(direction: CloseDirection) {
        this.direction = direction
    }

    fun setShareElementMode(shareElementMode: Boolean) {
        this.shareElementMode = shareElementMode
    }

    fun setDragCloseViews(parent: View, child: View) {
        this.parent = parent
        this.child = child
    }

    fun setDragCloseListener(callback: Callback) {
        this.callback = callback
    }

    /** Returns true when the touch was used by the drag (the page should not see it). */
    fun handleEvent(event: MotionEvent): Boolean {
        val parent = parent ?: return false
        val child = child ?: return false
        if (callback?.intercept() == true) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val offX = event.rawX - downX
                val offY = event.rawY - downY
                val towardsClose = if (direction == CloseDirection.SlipUp) offY < 0 else offY > 0
                if (!dragging && towardsClose && Math.abs(offY) > touchSlop && Math.abs(offY) > Math.abs(offX)) {
                    dragging = true
                    callback?.onDragStart()
                }
                if (dragging) {
                    val percent = (Math.abs(offY) / parent.height.coerceAtLeast(1)).coerceIn(0f, 1f)
                    child.translationX = offX
                    child.translationY = offY
                    child.scaleX = 1 - percent / 2
                    child.scaleY = 1 - percent / 2
                    callback?.onDragging(percent, offX, offY)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    val offY = event.rawY - downY
                    if (Math.abs(offY) > parent.height / 4f) {
                        if (!shareElementMode) reset(child)
                        callback?.onClose(false)
                    } else {
                        child.animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f).start()
                        callback?.onDragCancel()
                    }
                    return true
                }
            }
        }
        return false
    }

    private fun reset(child: View) {
        child.translationX = 0f
        child.translationY = 0f
        child.scaleX = 1f
        child.scaleY = 1f
    }
}
