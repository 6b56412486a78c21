/*
 * Logs in with email, password and activation (default "0"). On success it saves the password and
 * sets UserService.user to the returned user. Then, only when a context was given, it starts
 * MainActivity through its launcher with 2.
 */
package com.ixbeno.network.request.account

import android.content.Context
import com.ixbeno.UserService
import com.ixbeno.content.request.Login
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.MainActivity
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable

class LoginRequest(private val context: Context?, email: String, private val password: String, activation: String = "0") : BaseRequest<User>(Login(email, password, activation)) {
    override fun getError(): Int = MessageKinds.userNameOrPasswordError

    override fun request(): Observable<User> {
        return super.request()
                .doOnNext{user->
                    UserService.saveLoginPassword(password)
                    UserService.user = user
                    // A null context stores the session without navigating anywhere.
                    context?.apply {
                        MainActivity.launcher.start(this,2)
                    }
                }
    }
}
