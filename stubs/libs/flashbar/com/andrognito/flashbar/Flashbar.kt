// Stand-in for Flashbar (com.andrognito.flashbar) 1.0.x, not served by the registry.
// Plain: show() puts a one-line bar with the message on the activity's root view at the chosen edge
// and takes it away after the duration.
package com.andrognito.flashbar

import android.app.Activity
import android.view.Gravity as AndroidGravity
import android.widget.FrameLayout
import android.widget.TextView
import com.andrognito.flashbar.util.getRootView

class Flashbar private constructor(private val builder: Builder) {

    fun show() {
        val root = builder.activity.getRootView() ?: return
        val bar = TextView(builder.activity).apply {
            text = builder.message
            setBackgroundColor(builder.backgroundColor)
            if (builder.castShadow) elevation = 8f
        }
        val edge = if (builder.gravity == Gravity.TOP) AndroidGravity.TOP else AndroidGravity.BOTTOM
        root.addView(bar, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, edge))
        bar.postDelayed({ root.removeView(bar) }, builder.duration)
    }

    enum class Gravity { TOP, BOTTOM }

    class Builder(internal val activity: Activity) {
        internal var gravity = Gravity.BOTTOM
        internal var duration = 1000L
        internal var castShadow = true
        internal var backgroundColor = 0
        internal var message: String? = null

        fun gravity(gravity: Gravity) = apply { this.gravity = gravity }

        fun duration(milliseconds: Long) = apply { this.duration = milliseconds }

        fun castShadow(shadow: Boolean = true) = apply { this.castShadow = shadow }

        fun backgroundColor(color: Int) = apply { this.backgroundColor = color }

        fun message(message: String) = apply { this.message = message }

        fun build() = Flashbar(this)
    }
}
