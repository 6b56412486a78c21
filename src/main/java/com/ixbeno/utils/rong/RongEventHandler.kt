/*
 * Connects the app to RongIM through one object that acts as location provider, receive listener,
 * conversation list listener and click listener once registerListeners has run. Incoming messages
 * from isSudy or isMomentsPush senders have their extra string mapped to UserService actions.
 * Clicks on messages, portraits and conversations are routed to the app's own screens and dialogs
 * by content type, extra string or target id. Location picks posted on the EventBus reach
 * LocationMessageSender, and sendPrivateMessage sends other content with its result ignored.
 */
package com.ixbeno.utils.rong

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.adgvcxz.addTo
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.UserService
import com.ixbeno.content.other.MessagePushUser
import com.ixbeno.content.other.SendSugarRich
import com.ixbeno.dialog.SugarInfoDialog
import com.ixbeno.gson
import com.ixbeno.ui.common.SociallyShareActivity
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.ui.message.moments.MomentsNewsActivity
import com.ixbeno.utils.MapLocation
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.ex.isMomentsPush
import com.ixbeno.utils.ex.isSudy
import com.ixbeno.utils.ex.showPremiumDialog
import com.ixbeno.utils.x5.LocationManager2
import io.rong.imkit.RongContext
import io.rong.imkit.RongIM
import io.rong.imkit.model.UIConversation
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.imlib.model.UserInfo
import io.rong.message.LocationMessage
import io.rong.message.RichContentMessage
import io.rong.message.TextMessage
import org.jetbrains.anko.startActivity

@SuppressLint("CheckResult")
object RongEventHandler : RongIM.LocationProvider,
    RongIM.ConversationListBehaviorListener, RongIMClient.OnReceiveMessageListener, RongIM.ConversationClickListener {

    /**
     * Meant to run once, because every call adds another EventBus subscription and each location
     * would then be sent once per subscription; the subscription is kept in
     * getIxbeNo().disposables.
     */
    @SuppressLint("CheckResult")
    fun registerListeners() {
        //定位消息
        EventBus.observe(MapLocation::class.java).subscribe(LocationMessageSender).addTo(getIxbeNo().disposables)

        RongIM.setLocationProvider(this)
        RongIM.getInstance().setMessageAttachedUserInfo(true)
        RongIM.setConversationListBehaviorListener(this)
        RongIM.setOnReceiveMessageListener(this)
        RongIM.setConversationClickListener(this)
    }

    //RongIM.LocationProvider

    /**
     * 重写 RongIM.LocationProvider 的 onStartLocation 方法，打开定位页面。
     */
    override fun onStartLocation(context: Context, callback: RongIM.LocationProvider.LocationCallback) {
        val location = LocationManager2
        location.openUserMap(context, location.userId)
    }

    //RongIMClient.OnReceiveMessageListener

    /**
     * 收到消息的处理。
     *
     * @param message 收到的消息实体。
     * @param left    剩余未拉取消息数目。
     * @return 收到消息是否处理完成，true 表示自己处理铃声和后台通知，false 走融云默认处理方式。
     */
    override fun onReceived(message: Message, left: Int): Boolean {
        // The Messages tab's badge counts the unread messages once the last of a batch has come.
        if (left == 0) UnreadManager.fetchPrivateUnread()
        // Messages without a sender id, or from senders that are neither isSudy nor isMomentsPush,
        // stop here, and only the unread refresh above applies to them.
        val senderId = message.senderUserId ?: return false
        if (!senderId.isSudy() && !senderId.isMomentsPush()) {
            return false
        }
        // Only text and rich-content messages have their extra read; other content types are
        // ignored, and false is returned on every path.
        when (val content = message.content) {
            is TextMessage -> handlePushExtra(content.extra)
            is RichContentMessage -> handlePushExtra(content.extra)
        }
        return false
    }

    /**
     * The extra must equal a key exactly, so an extra that merely contains one does nothing, and
     * null or unlisted values are ignored; for example "vote_through" refreshes the login, just as
     * "purchase_premium_success" does.
     */
    private fun handlePushExtra(pushExtra: String?) {
        when (pushExtra) {
            null -> return
            "beauty_verify_failed", "income_verify_failed" -> UserService.verify(false)
            "beauty_verify_through", "income_verify_through", "change_beauty_verify_through" -> UserService.verify(true)
            "change_beauty_verify_failed" -> UserService.changeVerifyFailed()
            "vote_through" -> UserService.refreshLogin()
            "vote_out" -> UserService.voteOut()
            "passed_by_admin" -> UserService.passByAdmin()
            "purchase_premium_failed" -> UserService.purchaseVipFailed()
            "purchase_premium_success" -> UserService.refreshLogin()
            "moments_forbidden_by_admin" -> UserService.requestStateInfo().subscribe().addTo(UserService.compositeDisposable)
        }
    }

    //RongIM.ConversationClickListener

    override fun onUserPortraitClick(context: Context, type: Conversation.ConversationType, userInfo: UserInfo, targetId: String): Boolean {
        // Target id "3269" opens MomentsNewsActivity, and any other id opens that user's profile.
        when (val userId = userInfo.userId) {
            "3269" -> context.startActivity<MomentsNewsActivity>()
            else -> UserProfileActivity.start(context, userId)
        }
        return false
    }

    override fun onUserPortraitLongClick(context: Context?, type: Conversation.ConversationType?, userInfo: UserInfo?, targetId: String?): Boolean {
        return false
    }

    /**
     * Dispatches by content type: locations open a map at their coordinates, text reacts only to
     * the renew extra, rich content runs the checks below and always returns true, and any other
     * content returns false.
     */
    override fun onMessageClick(context: Context, view: View, message: Message): Boolean {
        val content = message.content
        if (content is LocationMessage) {
            LocationManager2.openLocationMap(context, content.lat, content.lng)
        } else if (content is TextMessage) {
            // 需要续费vip
            if (content.extra == "need_renew_premium") {
                (context as? Activity)?.showPremiumDialog()
            }
        } else if (content is RichContentMessage) {
            // A null extra becomes an empty string, so the contains checks below need no null
            // handling and match nothing.
            val extra = content.extra ?: ""

            // This runs before the sender check, so a sugar message opens its dialog even when the
            // current user sent it; the extra is parsed as SendSugarRich JSON.
            if (extra.contains("send_sugar")) {
                val info = gson.fromJson(extra, SendSugarRich::class.java)
                SugarInfoDialog.showSugarById(context, info.sugar_id)
                return true
            }

            // Any other rich message sent by the current user is consumed without action.
            if (message.senderUserId == UserService.user?.user_id) {
                return true
            }

            // Exact matches run first, and the contains chain below still runs on the same extra;
            // the premium dialog needs an Activity context and is skipped otherwise.
            when (extra) {
                "need_renew_premium" -> (context as? Activity)?.showPremiumDialog()
                "sudy_detail_invite_verify" -> {
                    // Verified users get nothing; otherwise isDaddy users go to income
                    // verification and the rest to beauty verification.
                    if (!UserService.isVerified()) if (UserService.isDaddy()) MeFragment.routeIncomeVerification(context) else MeFragment.routeBeautyVerification(context)
                }
            }

            // Substring checks run in order and the first match wins, so an extra containing both
            // "push_user" and "passed_by_admin" only opens the MessagePushUser profile;
            // verification-through extras open sharing with true, and "passed_by_admin" with
            // false.
            if (extra.contains("push_user")) {
                val info = gson.fromJson(extra, MessagePushUser::class.java)
                UserProfileActivity.start(context, info.user_id)
            } else if (extra.contains("tapit_match")) {
                // 配对消息无需处理
            } else if (extra.contains("passed_by_admin")) {
                // 社交媒体分享
                SociallyShareActivity.startActivity(context, false)
            } else if (extra.contains("income_verify_through") || extra.contains("beauty_verify_through")) {
                // 社交媒体分享
                SociallyShareActivity.startActivity(context, true)
            }
            return true
        }
        return false
    }

    override fun onMessageLinkClick(context: Context?, url: String?, message: Message?): Boolean {
        return false
    }

    override fun onMessageLongClick(context: Context?, view: View?, message: Message?): Boolean {
        return false
    }

    override fun onConversationPortraitClick(context: Context, type: Conversation.ConversationType?, targetId: String?): Boolean {
        when (targetId) {
            "3269" -> context.startActivity<MomentsNewsActivity>()
            else -> if (targetId != null) UserProfileActivity.start(context, targetId)
        }
        return true
    }


    override fun onConversationPortraitLongClick(context: Context?, type: Conversation.ConversationType?, targetId: String?): Boolean {
        return false
    }

    override fun onConversationLongClick(context: Context?, view: View?, conversation: UIConversation): Boolean {
        // Returns true for isSudy and isMomentsPush conversations and false for all others.
        return when {
            conversation.conversationTargetId.isSudy() -> true
            conversation.conversationTargetId.isMomentsPush() -> true
            else -> false
        }
    }

    override fun onConversationClick(context: Context, view: View?, conversation: UIConversation): Boolean {
        // Only isMomentsPush conversations are taken over, opening MomentsNewsActivity; every
        // other click returns false.
        when {
            conversation.conversationTargetId.isMomentsPush() -> context.startActivity<MomentsNewsActivity>()
            else -> return false
        }
        return true
    }

    /**
     * Sends push as the push text with no push data; when RongContext has no instance the message
     * is dropped silently, and EmptySendCallback ignores the result.
     */
    fun sendPrivateMessage(userId: String, message: MessageContent, push: String) {
        if (RongContext.getInstance() == null) {
            return
        }
        RongIM.getInstance().sendMessage(Message.obtain(userId, Conversation.ConversationType.PRIVATE, message),
            push, null, EmptySendCallback())
    }
}
