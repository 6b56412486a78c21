/*
 * Builds the Messages tab as one vertical layout: a hidden ban banner, three tappable header rows,
 * then the IM library's own list, which takes the remaining height. Each onResume refreshes the
 * banner and the three unread badges and subscribes to CommentUnreadUpdated to re-check the
 * banner. onPause clears every subscription, so they live only while the tab is resumed. The
 * badges and the banner are found by id in the current view, so replies that arrive after the view
 * is gone change nothing.
 */
package com.ixbeno.ui.message

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.addTo
import com.ixbeno.UserService
import com.ixbeno.content.BaseContent
import com.ixbeno.content.IRequestModel
import com.ixbeno.content.request.LikeMeList
import com.ixbeno.content.request.ReceivedSugarsList
import com.ixbeno.content.request.VisitorList
import com.ixbeno.content.response.LikeMeInfo
import com.ixbeno.content.response.ReceivedSugarsModel
import com.ixbeno.content.response.VisitorInfo
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.message.like.LikeActivity
import com.ixbeno.ui.message.sugar.SugarsActivity
import com.ixbeno.ui.message.visitor.VisitorListActivity
import com.ixbeno.utils.CommentUnreadUpdated
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.enums.MessagePermission
import com.ixbeno.utils.rong.ConversationAdapter
import com.sudy.les.R
import com.torririx.base.util.extensions.catchError
import com.torririx.base.util.extensions.observe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.rong.imkit.fragment.ConversationListFragment
import kotlin.math.ceil
import kotlin.math.max

/**
 * The Messages tab: the header rows Likes, Visitors and Sugars with their unread badges, the banner of a
 * messaging ban, then the IM conversation list drawn by the app's ConversationAdapter.
 */
class MessagesFragment : ConversationListFragment() {

    /**
     * Cleared rather than disposed in onPause, so the same container takes the next onResume's
     * subscriptions.
     */
    private val disposables = CompositeDisposable()

    override fun onResolveAdapter(context: Context) = ConversationAdapter(context)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return LinearLayout(context).apply {
            id = R.id.conversationlist
            orientation = LinearLayout.VERTICAL
            addView(LinearLayout(context).apply {
                id = R.id.fm_conversion_list_banned_layout
                visibility = View.GONE
                setBackgroundColor(Color.rgb(255, 236, 236))
                addView(TextView(context).apply { id = R.id.fm_conversion_list_banned_text; setPadding(dp(16), dp(8), dp(16), dp(8)) })
            })
            addView(row(context, R.id.likeLayout, R.id.like_image, R.id.like_text, R.id.likeUnread, R.string.like, Color.rgb(233, 30, 99), LikeActivity::class.java))
            addView(row(context, R.id.visitor_layout, R.id.visitor_image, R.id.visitor_text, R.id.visitor_unread, R.string.visitors, Color.rgb(33, 150, 243), VisitorListActivity::class.java))
            addView(row(context, R.id.sugar_layout, R.id.sugar_image, R.id.sugar_text, R.id.sugar_unread, R.string.sugars, Color.rgb(255, 152, 0), SugarsActivity::class.java))
            // The library builds its list with this layout as the container. Width -1 matches the
            // parent; height 0 with weight 1 lets the list fill whatever height is left below the
            // banner and the rows.
            addView(super.onCreateView(inflater, this, savedInstanceState), LinearLayout.LayoutParams(-1, 0, 1f))
        }
    }

    /**
     * Scales by the display density and truncates. For example, 6 at density 2.75 gives 16.5,
     * which becomes 16 px.
     */
    private fun View.dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /** One header row: a round icon, its title and an unread badge; a tap opens [screen]. */
    private fun row(context: Context, layoutId: Int, imageId: Int, textId: Int, unreadId: Int, title: Int, color: Int, screen: Class<*>) =
        LinearLayout(context).apply {
            id = layoutId
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(12), dp(8), dp(12), dp(8))
            addView(ImageView(context).apply {
                id = imageId
                setImageDrawable(GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) })
            }, LinearLayout.LayoutParams(dp(48), dp(48)))
            addView(TextView(context).apply { id = textId; setText(title); setPadding(dp(8), 0, dp(8), 0) }, LinearLayout.LayoutParams(0, -2, 1f))
            addView(TextView(context).apply {
                id = unreadId
                visibility = View.GONE
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.RED)
                setPadding(dp(6), 0, dp(6), 0)
            })
            // Each row opens its own screen class through the fragment's startActivity.
            setOnClickListener { startActivity(Intent(context, screen)) }
        }

    override fun onResume() {
        super.onResume()
        showBan()
        // Each lambda casts the reply to its list's type and reads the unread text; the badge id
        // ties each request to its row.
        count(LikeMeList(), R.id.likeUnread) { (it as LikeMeInfo).unread_count }
        count(VisitorList(), R.id.visitor_unread) { (it as VisitorInfo).unread_count }
        count(ReceivedSugarsList(), R.id.sugar_unread) { (it as ReceivedSugarsModel).unread_count }
        // Added again on every resume. The clear in onPause keeps these subscriptions from piling
        // up.
        CommentUnreadUpdated::class.java.observe().observeOn(AndroidSchedulers.mainThread()).subscribe { showBan() }.addTo(disposables)
    }

    override fun onPause() {
        super.onPause()
        disposables.clear()
    }

    /** The banner shows while the account or the device may not send messages, with the days left. */
    private fun showBan() {
        val permission = UserService.messagePermission
        // Uses view?, so nothing happens when the fragment has no view.
        view?.findViewById<View>(R.id.fm_conversion_list_banned_layout)?.visibility =
            if (permission is MessagePermission.DaysPrivilege) View.VISIBLE else View.GONE
        if (permission is MessagePermission.DaysPrivilege)
            // The days value is divided by 86400, raised to at least 1, then rounded up. For
            // example, 90000 gives 1.04, shown as 2, and 3600 gives 0.04, shown as 1.
            view?.findViewById<TextView>(R.id.fm_conversion_list_banned_text)?.text =
                getString(R.string.privilege_message_fm, ceil(max(permission.days.toDouble() / (60 * 60 * 24), 1.0)).toInt().toString())
    }

    /** Reads the first page's unread count of one list into its header badge. */
    private fun <T : BaseContent> count(model: IRequestModel<T>, badgeId: Int, unread: (BaseContent) -> String) {
        // An anonymous BaseRequest wraps the list model and overrides getError to
        // MessageKinds.third.
        object : BaseRequest<T>(model) {
            override fun getError() = MessageKinds.third
        }.request().catchError().subscribe {
            // Unread text that is empty or not a number counts as 0, which hides the badge. For
            // example, "3" shows 3.
            val n = unread(it).toIntOrNull() ?: 0
            view?.findViewById<TextView>(badgeId)?.apply {
                text = n.toString()
                visibility = if (n > 0) View.VISIBLE else View.GONE
            }
        }.addTo(disposables)
    }
}
