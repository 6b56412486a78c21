/*
 * Signs in through a third-party provider, then sends the app's own login or registration request
 * with the returned credentials. login builds a ThirdPartyLogin whose success callback picks
 * ThirdLoginRequest when first is true and ThirdUserRegisterRequest otherwise. onActivityResult
 * passes activity results on to that pending login. Error 50049 opens a confirmation dialog and,
 * on a positive answer, repeats the request with activation "1". Error 50005 posts an
 * email-not-found message, and any other error posts its API message.
 */
package com.ixbeno.utils

import android.app.Activity
import android.content.Intent
import com.adgvcxz.addTo
import com.torririx.base.login.ThirdPartyLogin
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.dialog.dialogPN
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.request.account.ThirdLoginRequest
import com.ixbeno.network.request.account.ThirdUserRegisterRequest
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.toApiMessage
import io.reactivex.disposables.CompositeDisposable
import com.ixbeno.utils.RegisterManager

class LoginHelper(private val activity: Activity) {

    /**
     * Only the latest login is kept, so a new login call makes activity results go to that one
     * alone.
     */
    private var pendingRequest: ThirdPartyLogin? = null
    /**
     * Holds every request and dialog subscription until dispose.
     */
    private val disposable = CompositeDisposable()

    fun login(first: Boolean, activation: String = "0") {
        pendingRequest = ThirdPartyLogin(
                {
                    // The user is read when the credentials arrive, before the first request is
                    // sent, and that value decides the retry type.
                    val user = UserService.user
                    handleErrors(if (first) ThirdLoginRequest(activity, it.type, it.id,
                            it.token, activation, true).request() else
                        ThirdUserRegisterRequest(it.type, it.id,
                                it.token, activation, activity).request()) { error ->
                        if (error is ApiThrowable && error.code == "50049") {
                            // On confirmation, the retry uses the login request when first is
                            // true, no user is signed in, or the registration type is empty;
                            // otherwise it re-registers. Either way it sends activation "1".
                            activity.dialogPN(R.string.reactivate_account, R.string.sign_in_will_reactivate)
                                    .filter(ActivationRequiredFilter)
                                    .subscribe { _ ->
                                        handleErrors(
                                                (if (first || user == null ||
                                                                RegisterManager.registerData.type.isEmpty())
                                                    ThirdLoginRequest(activity, it.type, it.id, it.token, "1", true)
                                                else
                                                    ThirdUserRegisterRequest(it.type, it.id,
                                                            it.token, "1", activity)).request()
                                                        .loading(150), true)
                                                .subscribe()
                                                .addTo(disposable)
                                    }
                                    .addTo(disposable)
                        } else if (error is ApiThrowable && error.code == "50005") {
                            // Error 50005 posts a fixed localized message instead of the server
                            // text.
                            EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.err_email_not_exist)))
                        } else EventBus.post(ErrorMessage(error.toApiMessage()))
                    }.subscribe().addTo(disposable)
                }, LoginFailureConsumer)
        // Starts the provider flow from the hosting activity.
        pendingRequest?.start(activity)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        pendingRequest?.onActivityResult(requestCode, resultCode, data)
    }

    fun dispose() {
        // After this, RxJava disposes anything added to the container right away, so a later login
        // call would have its subscriptions cancelled at once.
        disposable.dispose()
    }
}
