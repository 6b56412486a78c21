// Stands in for RongCloud IM (IMKit RongIM): connects with the IM token and sends through the backend replacement's
// /im endpoints (io.rong.imlib.RongIMClient does the talking); the app's listeners are kept here.
package io.rong.imkit

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import io.rong.imkit.model.UIConversation
import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.UserInfo

class RongIM private constructor() {

    /**
     * Only HighQuality exists here, while IMKit's VoiceMessageType also has Ordinary.
     */
    enum class VoiceMessageType { HighQuality }

    interface UserInfoProvider {
        fun getUserInfo(userId: String): UserInfo?
    }

    interface LocationProvider {
        fun onStartLocation(context: Context, callback: LocationCallback)

        interface LocationCallback
    }

    interface ConversationListBehaviorListener {
        fun onConversationPortraitClick(context: Context, type: Conversation.ConversationType?, targetId: String?): Boolean
        fun onConversationPortraitLongClick(context: Context?, type: Conversation.ConversationType?, targetId: String?): Boolean
        fun onConversationLongClick(context: Context?, view: View?, conversation: UIConversation): Boolean
        fun onConversationClick(context: Context, view: View?, conversation: UIConversation): Boolean
    }

    interface ConversationClickListener {
        fun onUserPortraitClick(context: Context, type: Conversation.ConversationType, userInfo: UserInfo, targetId: String): Boolean
        fun onUserPortraitLongClick(context: Context?, type: Conversation.ConversationType?, userInfo: UserInfo?, targetId: String?): Boolean
        fun onMessageClick(context: Context, view: View, message: Message): Boolean
        fun onMessageLinkClick(context: Context?, url: String?, message: Message?): Boolean
        fun onMessageLongClick(context: Context?, view: View?, message: Message?): Boolean
    }

    var currentUserInfo: UserInfo? = null
    var voiceMessageType = VoiceMessageType.HighQuality
    private val userInfoCache = mutableMapOf<String, UserInfo>()
    private var attachUserInfo = false

    fun disconnect() = RongIMClient.getInstance().disconnect()

    fun refreshUserInfoCache(userInfo: UserInfo) {
        userInfoCache[userInfo.userId] = userInfo
        RongIMClient.getInstance().changed(false)
    }

    /** The cached card, else the provider's (which may answer later through refreshUserInfoCache). */
    internal fun userInfo(userId: String) =
        userInfoCache[userId] ?: userInfoProvider?.getUserInfo(userId)?.also { if (cacheUserInfo) userInfoCache[userId] = it }

    fun removeFromBlacklist(userId: String, callback: RongIMClient.OperationCallback?) =
        RongIMClient.getInstance().blacklist(userId, false, callback)

    /** Opens rong://<package>/conversation/private?targetId=..&title=.. (the app's conversation screen declares it). */
    fun startPrivateChat(context: Context, targetId: String, title: String?) {
        val uri = Uri.parse("rong://" + context.packageName).buildUpon().appendPath("conversation")
            .appendPath(Conversation.ConversationType.PRIVATE.getName()).appendQueryParameter("targetId", targetId)
            .appendQueryParameter("title", title ?: "").build()
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply { if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
    }

    fun setMessageAttachedUserInfo(state: Boolean) {
        attachUserInfo = state
    }

    /** The push texts have no place in the backend replacement and are dropped. */
    fun sendMessage(message: Message, pushContent: String?, pushData: String?, callback: IRongCallback.ISendMessageCallback?) {
        if (attachUserInfo) message.content?.user = currentUserInfo
        RongIMClient.getInstance().send(message, callback)
    }

    fun sendLocationMessage(message: Message, pushContent: String?, pushData: String?, callback: IRongCallback.ISendMessageCallback?) =
        sendMessage(message, pushContent, pushData, callback)

    companion object {
        private val instance = RongIM()
        private var cacheUserInfo = true
        internal var userInfoProvider: UserInfoProvider? = null
        internal var locationProvider: LocationProvider? = null
        internal var conversationListBehaviorListener: ConversationListBehaviorListener? = null
        internal var conversationClickListener: ConversationClickListener? = null

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun init(application: Application) {
            RongContext.init(application)
            RongIMClient.context = application
        }

        @JvmStatic
        fun connect(token: String, callback: RongIMClient.ConnectCallback?) = RongIMClient.getInstance().connect(token, callback)

        @JvmStatic
        fun setUserInfoProvider(provider: UserInfoProvider, isCacheUserInfo: Boolean) {
            userInfoProvider = provider
            cacheUserInfo = isCacheUserInfo
        }

        @JvmStatic
        fun setLocationProvider(provider: LocationProvider) {
            locationProvider = provider
        }

        @JvmStatic
        fun setConversationListBehaviorListener(listener: ConversationListBehaviorListener) {
            conversationListBehaviorListener = listener
        }

        @JvmStatic
        fun setOnReceiveMessageListener(listener: RongIMClient.OnReceiveMessageListener) {
            RongIMClient.receiveListener = listener
        }

        @JvmStatic
        fun setConversationClickListener(listener: ConversationClickListener) {
            conversationClickListener = listener
        }
    }
}
