/*
 * Loads the verify code and its mailing address into a SendEmailModel. InitEvent fires the
 * GetEmailVerifyCode request, whose result becomes a SetVerifyCode mutation, and scan copies that
 * mutation's email and code fields into the model. Any other event goes to the base class.
 */
package com.ixbeno.ui.setting.email

import com.adgvcxz.AFViewModel
import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.ixbeno.content.request.GetEmailVerifyCode
import com.ixbeno.utils.InitEvent
import com.ixbeno.utils.SetVerifyCode
import com.ixbeno.utils.ex.loading
import com.torririx.base.util.extensions.handleErrors
import io.reactivex.Observable

/** SendEmailActivity's model: InitEvent loads the code and the address to mail it to. */
class EmailVerifyViewModel : AFViewModel<SendEmailModel>() {

    override val initModel = SendEmailModel()

    override fun mutate(event: IEvent): Observable<IMutation> = when (event) {
        // map<IMutation> widens the element type so this branch matches mutate's return type.
        InitEvent -> GetEmailVerifyCode().request().loading().handleErrors().map<IMutation> { SetVerifyCode(it) }
        else -> super.mutate(event)
    }

    override fun scan(model: SendEmailModel, mutation: IMutation): SendEmailModel = when (mutation) {
        is SetVerifyCode -> model.copy(email = mutation.info.sudy_email, code = mutation.info.code)
        else -> model
    }
}
