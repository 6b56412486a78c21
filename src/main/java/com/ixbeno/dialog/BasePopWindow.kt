/*
 * Shows a bottom-anchored popup as wide as the display, and dims the host activity's window while
 * it is open. show fades the window alpha from 1.0 to 0.5 over 250 ms. The dismiss listener fades
 * it back to 1.0, calls the onPopupDismissed hook, then disposes disposables. An activity
 * lifecycle observer also disposes them on ON_DESTROY, so subscriptions added by subclasses end
 * with the popup or the activity, whichever comes first.
 */
package com.ixbeno.dialog

import android.animation.ValueAnimator
import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.sudy.les.R
import com.ixbeno.utils.ex.app

open class BasePopWindow(private val activity: AppCompatActivity, private val layoutId: Int) {
    protected val disposables = io.reactivex.disposables.CompositeDisposable()
    protected val popupWindow: PopupWindow
    // The name the subclasses use for popupWindow.
    protected val window: PopupWindow get() = popupWindow

    init {
        val view = View.inflate(activity, layoutId, null)
        val width = app.resources.displayMetrics.widthPixels
        val height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow = PopupWindow(view, width, height)
        popupWindow.animationStyle = R.style.animTranslate
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // Focusable, so the popup takes key events such as back while it is open.
        popupWindow.isFocusable = true
        popupWindow.setOnDismissListener {
            val fadeAnim = ValueAnimator.ofFloat(0.5f, 1.0f)
            fadeAnim.duration = 250
            fadeAnim.addUpdateListener {
                val alpha = it.animatedValue as Float
                setWindowAlpha(alpha)
            }
            fadeAnim.start()
            onPopupDismissed()
            // Once disposed, the composite disposes anything added later, so subscriptions made
            // after a dismiss and re-show end immediately.
            disposables.dispose()
        }
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun dispose() {
                disposables.dispose()
            }
        })
    }

    fun show() {
        // Without a content view the popup is not shown and nothing is dimmed.
        val contentView = activity.findViewById<View>(android.R.id.content) ?: return
        // An exception from showAtLocation is dropped, and the dim animation then does not start.
        try {
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0)
            startDimAnimation()
        } catch (e: Exception) {

        }

    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    private fun setWindowAlpha(alpha: Float) {
        val window = activity.window
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

    private fun startDimAnimation() {
        val fadeAnim = ValueAnimator.ofFloat(1.0f, 0.5f)
        fadeAnim.duration = 250
        fadeAnim.addUpdateListener {
            val alpha = it.animatedValue as Float
            setWindowAlpha(alpha)
        }
        fadeAnim.start()
    }

    open fun onPopupDismissed() { }
}
