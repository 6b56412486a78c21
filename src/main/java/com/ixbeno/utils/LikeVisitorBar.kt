/*
 * Shows a temporary banner at the top of an activity saying how many users liked or visited the
 * current user, and opens the matching list when tapped. show fills the view and adds it to the
 * activity's root view. A layout listener plays an 800 ms slide-in once the root is measured, a
 * delayed task slides it out and removes it, and a click listener opens the list.
 */
package com.ixbeno.utils

import android.app.Activity
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.getStatusBarHeight
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.other.LikeVisitorCount
import com.ixbeno.ui.message.like.LikeActivity
import com.ixbeno.ui.message.visitor.VisitorListActivity
import org.jetbrains.anko.startActivity
import top.defaults.drawabletoolbox.DrawableBuilder
import com.andrognito.flashbar.anim.FlashAnim
import com.andrognito.flashbar.util.getRootView

object LikeVisitorBar {

    fun show(activity: Activity, data: LikeVisitorCount) {
        val layout = LayoutInflater.from(activity).inflate(R.layout.bar_user_notification, null, false)

        // Status bar height plus 4 dp of top padding keeps the text below the status bar.
        layout.setPadding(0, getStatusBarHeight() + ResourceUtils.dpToPx(4).toInt(), 0, 0)

        var infoStr = if (data.like) {
            ResourceUtils.getString(R.string.users_have_liked_you).format(data.count)
        } else {
            ResourceUtils.getString(R.string.you_visitors_recently).format(data.count)
        }
        // Singular wording works by replacing words in the formatted text, so it only takes effect
        // where the resource text contains "users" or "visitors".
        if (data.count == 1) {
            infoStr = infoStr.replace("users", "user").replace("visitors", "visitor")
        }
        val info = layout.findViewById<TextView>(ViewIds.info)
        info.text = infoStr
        val checkOut = layout.findViewById<TextView>(ViewIds.checkOut)
        val checkOutDrawable = DrawableBuilder()
                .rounded()
                .solidColor(ResourceUtils.getColor(R.color.c1))
                .build()
        checkOut.background = checkOutDrawable

        layout.findViewById<CardView>(ViewIds.cardView).apply {
            setOnClickListener(BarClickListener(data, activity))
        }
        // With no root view, nothing is added and no dismiss is scheduled; each call that gets a
        // root view adds a separate banner.
        activity.getRootView()?.apply {
            addView(layout)
            viewTreeObserver.addOnGlobalLayoutListener(BarLayoutListener(this, activity, layout))
            // The 3800 ms count from here, not from the end of the slide-in, so the banner stays
            // fully shown for roughly 3 s before its 800 ms exit.
            postDelayed(BarDismissTask(activity, layout),3800)
        }
    }

    // Called once the dismiss animation has finished; there is no state to update.
    private fun setBarVisible(value: Boolean) {
    }

    /**
     * Picks the screen by the same like flag show used to choose the text.
     */
    class BarClickListener(private val data: LikeVisitorCount, private val activity: Activity): View.OnClickListener {
        override fun onClick(v: View?) {
            if (data.like) {
                activity.startActivity<LikeActivity>()
            } else {
                activity.startActivity<VisitorListActivity>()
            }
        }
    }

    class BarDismissTask(private val activity: Activity, private val layout: View) : Runnable {
        override fun run() {
            FlashAnim.with(activity)
                    .animateBar()
                    .exit()
                    .fromTop()
                    .duration(800)
                    .withView(layout)
                    .build()
                    .start(object : FlashAnim.InternalAnimListener {
                        override fun onStart() {}

                        override fun onUpdate(percent: Float) {}

                        // Detaches the banner once the exit ends; the type check also covers a
                        // banner whose parent is already gone.
                        override fun onStop() {
                            setBarVisible(false)
                            val group = layout.parent
                            if (group is ViewGroup) {
                                group.removeView(layout)
                            }
                        }
                    })
        }
    }

    class BarLayoutListener(private val barView: View, private val activity: Activity, private val layout: View) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * barView is the root view the banner was added to; the listener waits until the root has
         * a non-zero measured size, then unregisters so the slide-in starts only once.
         */
        override fun onGlobalLayout() {

            if (barView.measuredWidth <= 0 || barView.measuredHeight <= 0) {
                return
            }

            // removeOnGlobalLayoutListener exists from API 16; older releases only have
            // removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT >= 16) {
                barView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            } else {
                barView.viewTreeObserver.removeGlobalOnLayoutListener(this)
            }

            FlashAnim.with(activity)
                    .animateBar()
                    .enter()
                    .fromTop()
                    .duration(800)
                    .withView(layout)
                    .build()
                    .start()
        }
    }
}
