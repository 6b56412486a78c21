package com.torririx.base.login

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * One Facebook sign-in: start() opens it, the activity forwards onActivityResult, and the outcome
 * goes to onSuccess (platform type, the platform's user id, its access token) or onFailure.
 */
class ThirdPartyLogin(private val onSuccess: (Result) -> Unit, private val onFailure: (Throwable) -> Unit) {

    class Result(val type: String, val id: String, val token: String)

    private val callbackManager = CallbackManager.Factory.create()

    fun start(activity: Activity) {
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                onSuccess(Result("facebook", result.accessToken.userId, result.accessToken.token))
            }

            override fun onCancel() = Unit

            override fun onError(error: FacebookException) {
                onFailure(error)
            }
        })
        LoginManager.getInstance().logInWithReadPermissions(activity, listOf("public_profile", "email"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
