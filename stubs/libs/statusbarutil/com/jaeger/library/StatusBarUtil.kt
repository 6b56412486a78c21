// Stand-in for StatusBarUtil (com.jaeger.library.StatusBarUtil), not served by the registry.
// Lets the activity's content draw under a see-through status bar (the callers pad their layout).
package com.jaeger.library

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

object StatusBarUtil {
    /** Fully transparent status bar over the content. */
    @JvmStatic
    fun setTransparent(activity: Activity) = setTranslucent(activity, 0)

    /** Status bar over the content, tinted black at the given alpha (0..255). */
    @JvmStatic
    fun setTranslucent(activity: Activity, statusBarAlpha: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = Color.argb(statusBarAlpha, 0, 0, 0)
    }
}
