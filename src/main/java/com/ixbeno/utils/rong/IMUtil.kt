/*
 * Wraps the RongCloud IM SDK for the app: init sets the SDK up once the user has agreed, connectIm
 * gets a token and connects, and disconnectIm tears the session down. The object is also the SDK's
 * user info provider, answering from an in-memory map that asynchronous requests fill and push
 * back into the SDK. Two flags are shared state: initialized makes init run once and gates
 * clearNotifications, and connected keeps connectIm from starting overlapping connects.
 */
package com.ixbeno.utils.rong

import android.app.Application
import android.content.Context
import android.net.Uri
import android.preference.PreferenceManager
import com.adgvcxz.addTo
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.UserService
import com.ixbeno.content.request.IMGetUser
import com.ixbeno.dialog.showAuthorizationDialogAction
import com.ixbeno.isEnabled
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.request.account.IMTokenRequest
import com.ixbeno.utils.UnBlockUsers
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.ex.ixbeNo
import io.reactivex.Observable
import io.rong.imkit.DefaultExtensionModule
import io.rong.imkit.IExtensionModule
import io.rong.imkit.RongExtensionManager
import io.rong.imkit.RongIM
import io.rong.imkit.utils.SystemUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.UserInfo
import io.rong.push.RongPushClient

object IMUtil : RongIM.UserInfoProvider {
    val instance get() = this
    private val userInfoCache: MutableMap<String, UserInfo> = mutableMapOf()

    private var initialized = false
    private var connected = false

    fun getIMToken() = connectIm()

    fun connectIm(): Observable<Boolean> {
        // Connects only when the feature is enabled, no connect is running or done, and the
        // current user has a non-empty realname; otherwise the returned Observable completes
        // without emitting.
        return if (isEnabled && !connected && UserService.instance.user?.realname?.isNotEmpty() == true) {
            // Set before the async work so a second call returns empty at once. A failed connect
            // clears it again, as does disconnectIm.
            connected = true
            refreshCurrentUser()
            val request = IMTokenRequest()
            // A cached token is used as is; without one the network request is retried up to three
            // times, so at most four attempts, before the error reaches doOnError.
            val im_token = request
                    .readFromCache()?.im_token?.toObservable() ?:
                    request
                            .request()
                            .retry(3)
                            .map { it.im_token }
            // Resetting connected on any error lets the next connectIm call try again.
            im_token.flatMap { connectObservable(it) }
                    .doOnError { connected = false }
                    .handleErrors(false)
        } else Observable.empty()
    }

    /**
     * Turns the SDK's callback into an Observable that emits a single true and completes on
     * success, or fails.
     */
    private fun connectObservable(token: String) =
            Observable.create<Boolean> { emitter ->
                RongIM.connect(token, object : RongIMClient.ConnectCallback() {
                    override fun onSuccess(userId: String) {
                        // Private unread counts are fetched only after the connection is up.
                        UnreadManager.fetchPrivateUnread()
                        emitter.onNext(true)
                        emitter.onComplete()
                    }

                    override fun onError(code: RongIMClient.ConnectionErrorCode?) {
                        if (code == RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)
                            IMTokenRequest().cache?.clear()//重新获取token
                        // A disposed emitter is skipped, so a late SDK error after the subscriber
                        // left is dropped instead of delivered.
                        if (!emitter.isDisposed)
                            emitter.onError(Throwable())
                    }

                    override fun onDatabaseOpened(status: RongIMClient.DatabaseOpenStatus?) = Unit

                })
            }

    fun disconnectIm() {
        if (RongIM.getInstance() != null) {
            RongIM.getInstance().disconnect()
        }
        if (RongIMClient.getInstance() != null) {
            RongIMClient.getInstance().disconnect()
            RongIMClient.getInstance().logout()
        }
        RongIM.getInstance().currentUserInfo = null
        connected = false
    }

    fun refreshCurrentUser() {
        UserService.instance.userInfo?.let {
            RongIM.getInstance().currentUserInfo = it
        }
    }

    /**
     * Returns null at once on a cache miss and starts a request; when it answers, the user goes
     * into the map and refreshUserInfoCache makes the SDK redraw. For example, the first call for
     * a new id returns null, and later calls return the cached UserInfo.
     */
    override fun getUserInfo(userId: String): UserInfo? {
        if (userInfoCache.containsKey(userId))
            return userInfoCache[userId]!!
        IMGetUser()
                .apply { user_id = userId }
                .request()
                .handleErrors {
                    // For this API error code a placeholder user named "deleted" is cached, so
                    // later lookups for that id stop sending requests.
                    if (it is ApiThrowable && it.code == "50005") {
                        val user = UserInfo(userId, "deleted", Uri.parse(""))
                        userInfoCache[userId] = user
                        RongIM.getInstance().refreshUserInfoCache(user)
                    }
                }
                .subscribe {
                    val user = UserInfo(it.user_id, it.realname, Uri.parse(it.avatar))
                    userInfoCache[userId] = user
                    RongIM.getInstance().refreshUserInfoCache(user)
                }
                .addTo(ixbeNo.compositeDisposable)
        return null
    }

    fun init(application: Application) {
        val sudy = application.getSharedPreferences("sudy", Context.MODE_PRIVATE)
        var agree = sudy.getBoolean("Agree ID", false)
        if (!agree) {
            //从默认SharedPreferences读取并迁移
            agree = PreferenceManager.getDefaultSharedPreferences(application).getBoolean("Agree ID", false)
            if (agree) {
                sudy.edit().putBoolean("Agree ID", true).apply()
            }
        }

        // Without consent from either preference store the SDK is never initialised, and
        // clearNotifications stays a no-op.
        if (!agree) return

        if (initialized) return

        val applicationInfo = application.applicationInfo
        // The flag is set before RongIM.init, so a repeated call returns early even if setup below
        // throws.
        initialized = true
        RongIM.init(application)
        // Listeners are registered only in the main process, where the process name equals the
        // package name.
        if (applicationInfo.packageName == SystemUtils.getCurProcessName(application.applicationContext)) {//rongCloud init
            RongEventHandler.registerListeners()
        }
        //使用自己的扩展模块替换融云的扩展
        val extensionModule: IExtensionModule? = RongExtensionManager.getInstance().extensionModules?.firstOrNull { it is DefaultExtensionModule }
        // The custom module is registered only when a DefaultExtensionModule was found and
        // removed.
        if (extensionModule != null) {
            RongExtensionManager.getInstance().unregisterExtensionModule(extensionModule)
            RongExtensionManager.getInstance().registerExtensionModule(RongExtensionModule())
        }
        RongIM.setUserInfoProvider(this, true)
        RongIM.getInstance().voiceMessageType = RongIM.VoiceMessageType.HighQuality
    }

    fun unblockUser(userId: String) {
        RongIM.getInstance().removeFromBlacklist(userId, null)
        EventBus.post(UnBlockUsers(userId))
    }

    fun startPrivateChat(context: Context, userId: String, name: String? = null) {
        context.showAuthorizationDialogAction {
            // The chat title is the given name, else the cached user name, else an empty string;
            // the chat opens only through the authorization dialog action.
            RongIM.getInstance().startPrivateChat(context, userId, name ?: userInfoCache[userId]?.name ?: "")
        }
    }

    fun blockUser(userId: String) = RongIMClient.getInstance().addToBlacklist(userId, null)
    fun clearNotifications() {
        if (initialized)
            RongPushClient.clearAllNotifications(ixbeNo)
    }
}
