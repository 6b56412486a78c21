/*
 * Collects an email and password and sends them as a RegisterRequest when a RegisterSubmitEvent
 * arrives. SetEmail and SetPassword overwrite the model fields in scan, and mutate reads them back
 * through currentModel(), so a submit uses whatever the latest mutations set. Validation failures
 * are reported as ErrorMessage posts on the EventBus, not as mutations.
 */
package com.ixbeno.ui.register

import com.adgvcxz.IMutation
import com.adgvcxz.IEvent
import com.torririx.base.BaseViewModel
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.isValidEmail
import com.torririx.base.util.extensions.isValidPassword
import com.sudy.les.R
import com.ixbeno.network.request.account.RegisterRequest
import com.ixbeno.utils.RegisterSubmitEvent
import com.ixbeno.utils.SetEmail
import com.ixbeno.utils.SetPassword
import io.reactivex.Observable

class RegisterStore : BaseViewModel<RegisterModel>() {

    override val initModel = RegisterModel()

    /**
     * RegisterSubmitEvent is the submit event. The email is checked before the password, so only the
     * first failing check posts an error and no request is sent.
     */
    override fun mutate(event: IEvent): Observable<IMutation> {
        if (event is RegisterSubmitEvent) {
            // when(true) takes the first branch whose condition is true. With both values invalid,
            // only the email message is shown.
            return when (true) {
                !currentModel().email.isValidEmail() -> {
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.email_format_incorrect)))
                    // Ends this submit with no mutation and no request.
                    Observable.empty()
                }
                !currentModel().password.isValidPassword() -> {
                    EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.error_50020)))
                    Observable.empty()
                }
                else -> RegisterRequest(
                    currentModel().email,
                    currentModel().password,
                    event.context
                ).request().flatMap(RegisterResponseEmptyMapper)
            }
        }
        return super.mutate(event)
    }

    /**
     * Updates the model in place and returns the same instance.
     */
    override fun scan(model: RegisterModel, mutation: IMutation): RegisterModel {
        when(mutation) {
            is SetEmail -> {
                model.email = mutation.email
            }
            is SetPassword -> {
                model.password = mutation.password
            }
        }
        // The result of super.scan is not used.
        super.scan(model, mutation)
        return model
    }
}
