// Stand-in for Flashbar's animation helper (com.andrognito.flashbar.anim.FlashAnim), not served.
// Slides a view in from (or out to) the top edge over the given duration and reports start, progress
// and end to the listener.
package com.andrognito.flashbar.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.view.View

class FlashAnim private constructor(private val builder: FlashAnimBarBuilder) {

    fun start(listener: InternalAnimListener? = null) {
        val view = builder.view ?: return
        val height = view.height.toFloat()
        val (from, to) = if (builder.entering) -height to 0f else 0f to -height
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = builder.duration
            addUpdateListener {
                view.translationY = from + (to - from) * it.animatedFraction
                listener?.onUpdate(it.animatedFraction)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    listener?.onStart()
                }

                override fun onAnimationEnd(animation: Animator) {
                    listener?.onStop()
                }
            })
        }.start()
    }

    interface InternalAnimListener {
        fun onStart()
        fun onUpdate(percent: Float)
        fun onStop()
    }

    class FlashAnimRetriever internal constructor(private val context: Context) {
        fun animateBar() = FlashAnimBarBuilder(context)
    }

    class FlashAnimBarBuilder internal constructor(private val context: Context) {
        internal var entering = true
        internal var duration = 500L
        internal var view: View? = null

        fun enter() = apply { entering = true }

        fun exit() = apply { entering = false }

        /**
         * This sets nothing, because every slide here runs along the top edge; Flashbar's own
         * builder records the edge, so its fromBottom can slide a bar in from below.
         */
        fun fromTop() = this

        fun duration(millis: Long) = apply { duration = millis }

        fun withView(view: View) = apply { this.view = view }

        fun build() = FlashAnim(this)
    }

    companion object {
        fun with(context: Context) = FlashAnimRetriever(context)
    }
}
