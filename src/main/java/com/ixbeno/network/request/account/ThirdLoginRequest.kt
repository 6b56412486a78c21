package com.ixbeno.network.request.account

import android.content.Context
import com.ixbeno.UserService
import com.ixbeno.content.request.ThirdLogin
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.MainActivity
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable

class ThirdLoginRequest(private val context: Context?, private val platform: String, private val thirdUserId: String, email: String, activation: String, private val clear: Boolean) :
    BaseRequest<User>(ThirdLogin(platform, thirdUserId, email, activation)) {

    override fun getError(): Int = MessageKinds.third

    override fun request(): Observable<User> {
        // The reset and the optional cache clear run when request() is called, not when the result
        // is subscribed.
        RegisterManager.instance.reset()
        if (clear) {
            UserService.instance.clearLoginCache()
        }
        return super.request()
            .loading()
            .doOnNext {
                UserService.instance.saveThirdUser(platform, thirdUserId)

                UserService.instance.user = it

                // MainActivity starts only when realname, avatar and type are all non-empty. A
                // null context skips this, as in CurrentUserRequest.
                if (it.realname.isNotEmpty() && it.avatar.isNotEmpty() && it.type.isNotEmpty()) {
                    context?.run {
                        MainActivity.launcher.start(this, 2)
                    }
                }
            }
    }
}
