package com.ixbeno.network.request.account

import android.app.Activity
import android.content.Context
import com.ixbeno.UserService
import com.ixbeno.content.request.UserInfoRegister
import com.ixbeno.content.response.RegisterResponse
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.MainActivity
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.loading
import io.reactivex.Observable

class RegisterRequest(email: String, private val password: String, private val context: Context) :
    BaseRequest<RegisterResponse>(UserInfoRegister(email, password)) {

    /**
     * Built at construction, so it uses the avatar held in registerData at that moment.
     */
    private val avatarRequest = AvatarUploadRequest(RegisterManager.instance.registerData.avatar)

    override fun getError(): Int = MessageKinds.second

    override fun request(): Observable<RegisterResponse> =
        avatarRequest.request()
            .flatMap {
                (model as UserInfoRegister).run {
                    // The model is filled with the uploaded image before super.request(), so
                    // registration is only sent after the upload returns.
                    avatar = it.image_url
                    avatar_id = it.image_id
                }
                super.request()
            }
            .loading()
            .doOnNext {
                UserService.instance.saveLoginPassword(password)
                UserService.instance.user = it.user()

                // The password is saved before navigation. Then MainActivity starts with 1.
                MainActivity.launcher.start(context, 1)

                (context as? Activity)?.run {
                    // Runs only when the context is an Activity. Any other context leaves existing
                    // activities open.
                    finishAffinity()
                }
            }
}
