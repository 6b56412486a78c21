package com.torririx.base.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.util.UUID

/**
 * One Facebook sign-in: start() opens it, the activity forwards onActivityResult, and the outcome
 * goes to onSuccess (platform type, the platform's user id, its access token) or onFailure.
 *
 * Stand-in for the Facebook SDK's sign-in, which needs Facebook's servers: start() hands the callback
 * at once the identity the SDK would return, for a local identity kept on this device (made on the
 * first sign-in, the same one after), so the app's own third_login / third_info_login path runs.
 */
class ThirdPartyLogin(private val onSuccess: (Result) -> Unit, private val onFailure: (Throwable) -> Unit) {

    class Result(val type: String, val id: String, val token: String)

    fun start(activity: Activity) {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val id = prefs.getString(ID, null) ?: UUID.randomUUID().toString().also { prefs.edit().putString(ID, it).apply() }
        onSuccess(Result("facebook", id, "local-token-$id"))
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = Unit

    companion object {
        const val PREFS = "third_party_login"
        const val ID = "facebook_user_id"
    }
}
