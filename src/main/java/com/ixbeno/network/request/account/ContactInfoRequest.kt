package com.ixbeno.network.request.account

import android.content.Context
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.post
import com.ixbeno.UserService
import com.ixbeno.content.BaseContent
import com.ixbeno.content.request.GetContactInfo
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.utils.ProfileShowAnim
import com.ixbeno.utils.SugarAdded
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.toApiMessage
import io.reactivex.Observable
import org.jetbrains.anko.startActivity

class ContactInfoRequest(private val context: Context, private val userId: String, private val showAnim: Boolean) : BaseRequest<BaseContent>(GetContactInfo(userId)) {

    override fun getError(): Int = MessageKinds.third

    override fun request(): Observable<BaseContent> =
        super.request()
            .doOnError(
                {
                    // Only an ApiThrowable with the string code "50039" opens CoinActivity, and no
                    // error message is posted for it.
                    if (it is ApiThrowable && it.code == "50039") {
                        context.startActivity<CoinActivity>()
                    } else {
                        // Every other error, including non-API ones, is posted as an ErrorMessage.
                        val message = it.toApiMessage()
                        ErrorMessage(message).post()
                    }
                }
            )
            .onErrorResumeNext(Observable.empty())
            .doOnNext {
                // On a result this posts SugarAdded, lowers the remaining contact views, and posts
                // ProfileShowAnim only when showAnim is true.
                SugarAdded(userId, "6", 99).post()
                UserService.instance.decreaseContactRemainingViews()
                if (showAnim) {
                    ProfileShowAnim("99").post()
                }
            }
}
