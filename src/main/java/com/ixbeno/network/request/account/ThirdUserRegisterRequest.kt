/*
 * Registers a user who comes from a third-party platform. It clears the login cache, uploads the
 * avatar from RegisterManager's register data and copies the returned image URL and id into the
 * ThirdUserInfoRegister model. Only then does it run the base register request. On success it
 * saves the platform login, stores the user, fetches state info, opens MainActivity and finishes
 * the current task's activities.
 */
package com.ixbeno.network.request.account

import android.app.Activity
import com.ixbeno.UserService
import com.ixbeno.content.request.ThirdUserInfoRegister
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.MainActivity
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable

class ThirdUserRegisterRequest(private val platform: String, private val thirdUserId: String, email: String,
                               activation: String, val activity: Activity)
    : BaseRequest<User>(ThirdUserInfoRegister(platform, thirdUserId, email, activation)) {

    /**
     * The avatar path is read once, when this request is constructed, not when request() is
     * called.
     */
    private val avatarRequest = AvatarUploadRequest(RegisterManager.getRegisterData().avatar)
    private val errorCode = MessageKinds.getThird()

    override fun getError(): Int {
        return errorCode
    }

    override fun request(): Observable<User> {
        UserService.clearLoginCache()
        return avatarRequest.request().flatMap {
            // the uploaded avatar is attached to the register model before the actual request
            val register = model as ThirdUserInfoRegister
            register.avatar = it.image_url
            register.avatar_id = it.image_id
            // The base request runs only after the avatar fields are written, because it sends
            // this same mutated model.
            requestSuper()
        }.flatMap {
            UserService.saveThirdUser(platform, thirdUserId)
            UserService.user = it
            // State info is fetched before continuing, but the value passed downstream stays the
            // registered user.
            UserService.requestStateInfo().map(ReturnUserFunction(it))
        }.doOnNext {
            // An info_update of "1" starts MainActivity with 1, and any other value, including
            // null, starts it with 2.
            MainActivity.start(activity, if(it.info_update != null && it.info_update == "1") 1 else 2)
            activity.finishAffinity()
        }.loading()
    }

    private fun requestSuper(): Observable<User> {
        return super.request()
    }
}
