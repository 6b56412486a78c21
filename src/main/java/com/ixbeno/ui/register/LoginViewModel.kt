/*
 * Turns a login event into a popup-driven sign-in flow and folds the resulting loading flags into
 * the screen model. mutate shows an email popup, validates the address, then runs the login
 * request between loading-on and loading-off mutations, which scan applies to the model. Errors go
 * out through EventBus as messages, not as mutations, and one error code starts a separate
 * reactivation dialog and retry.
 */
package com.ixbeno.ui.register

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.torririx.base.BaseViewModel
import com.torririx.base.dialog.DialogResult
import com.torririx.base.util.ShowLoadingEvent
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.isValidEmail
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.dialog.EmailLoginPopup
import com.ixbeno.dialog.dialogPN
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.request.account.LoginRequest
import com.ixbeno.utils.LoginEvent
import com.ixbeno.ui.register.LoginModel
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.toApiMessage
import io.reactivex.Observable

class LoginViewModel : BaseViewModel<LoginModel>() {
    override val initModel: LoginModel = LoginModel()

    /**
     * Updates the given model in place for loading mutations, lets the base class handle the same
     * mutation, and returns that same instance rather than a copy.
     */
    override fun scan(model: LoginModel, mutation: IMutation): LoginModel {
        when (mutation) {
            is ShowLoadingEvent -> model.setLoading(mutation.isLoading)
        }
        super.scan(model, mutation)
        return model
    }

    override fun mutate(event: IEvent): Observable<IMutation> {
        when (event) {
            is LoginEvent -> return EmailLoginPopup(event.context).showForLogin()
                .flatMap {
                    // it.first holds the popup's credentials, and a bad address is reported before
                    // any request is sent.
                    if (!it.first.email.isValidEmail()) {
                        EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.email_format_incorrect)))
                        // Emitting nothing here means no loading mutation is produced, so the
                        // loading state never turns on for a rejected address.
                        return@flatMap Observable.empty<IMutation>()
                    }
                    // concat subscribes to each source in order, so loading turns off only after
                    // the request stream completes; if that stream ends in error, the off mutation
                    // is not emitted.
                    return@flatMap Observable.concat(
                        ShowLoadingEvent(true).toObservable(),
                        LoginRequest(event.context, it.first.email, it.first.password, "0")
                                .request()
                                .handleErrors { _ ->
                                    if (this is ApiThrowable) {
                                        // The retry below is subscribed on its own, outside this
                                        // concat, so its loading indicator comes from loading()
                                        // rather than from the model's loading flag.
                                        if (code == "50049") {
                                            // Ask to reactivate the account, then sign in again with the reactivate flag
                                            dialogPN(event.context, R.string.reactivate_account, R.string.sign_in_will_reactivate)
                                                    .filter { it == DialogResult.PositiveResult.Instance }
                                                    .flatMap { _ ->
                                                        LoginRequest(
                                                                event.context,
                                                                it.first.email,
                                                                it.first.password,
                                                                "1"
                                                        )
                                                                .request()
                                                                .loading().handleErrors()
                                                    }.subscribe()
                                            // Returning early skips the generic error message
                                            // posted at the end of this handler.
                                            return@handleErrors
                                        } else if (code == "50005") {
                                            EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.err_email_not_exist)))
                                            return@handleErrors
                                        }
                                    }
                                    EventBus.post(ErrorMessage(this.toApiMessage()))
                                }
                                .flatMap {
                                    // A successful response is dropped, so this stream only sets
                                    // the timing between the two loading mutations.
                                    Observable.empty<IMutation>()
                                },
                        ShowLoadingEvent(false).toObservable()
                    )

                }
        }
        // Events other than LoginEvent go to the base class.
        return super.mutate(event)
    }
}
