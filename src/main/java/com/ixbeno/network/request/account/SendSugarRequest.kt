package com.ixbeno.network.request.account

import android.content.Context
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.post
import com.ixbeno.content.request.SendSugar
import com.ixbeno.content.response.SendSugarResult
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.toApiMessage
import io.reactivex.Observable
import org.jetbrains.anko.startActivity

class SendSugarRequest(userId: String, sugarId: String, private val context: Context) : BaseRequest<SendSugarResult>(SendSugar(userId, sugarId)) {

    override fun getError(): Int = MessageKinds.third

    override fun request(): Observable<SendSugarResult> =
        super.request()
            .doOnError({
                // ApiThrowable code "50039" opens CoinActivity instead of posting an error
                // message. Codes are compared as strings.
                if (it is ApiThrowable && it.code == "50039") {
                    context.startActivity<CoinActivity>()
                } else {
                    // All other errors, including non-API throwables, are posted as an
                    // ErrorMessage.
                    val message = it.toApiMessage()
                    ErrorMessage(message).post()
                }
            } )
            .onErrorResumeNext(Observable.empty())
}
