/*
 * Requests to view a user's secret info and turns the outcome into UI side effects. Errors never
 * reach the subscriber. An ApiThrowable with code "50039" opens CoinActivity, any other error
 * posts an ErrorMessage, and then the stream completes empty. On success it posts SugarAdded and
 * ViewSecretChanged events, lowers the remaining secret-view count, and optionally posts a profile
 * animation. If a video is given, it may also start playback after a delay.
 */
package com.ixbeno.network.request.account

import android.app.Activity
import android.content.Context
import android.os.Handler
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.postEvent
import com.ixbeno.UserService
import com.ixbeno.content.BaseContent
import com.ixbeno.content.request.ViewSecretInfo
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.ui.common.VideoPlayActivity
import com.ixbeno.utils.ProfileShowAnim
import com.ixbeno.utils.SugarAdded
import com.ixbeno.utils.ViewSecretChanged
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.ex.toApiMessage
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.jetbrains.anko.startActivity

class ViewSecretInfoRequest(private val context: Context, private val userId: String, private val video: String, private val showAnim: Boolean): BaseRequest<BaseContent>(ViewSecretInfo(userId)) {
    private val errorCode = MessageKinds.getThird()

    override fun getError(): Int {
        return errorCode
    }

    override fun request(): Observable<BaseContent> {
        return super.request().loading(250).doOnError(Consumer {
            if (it is ApiThrowable && it.code == "50039") {
                context.startActivity<CoinActivity>()
            } else {
                postEvent(ErrorMessage(it.toApiMessage()))
            }
        }).onErrorResumeNext(Observable.empty()).doOnNext {
            postEvent(SugarAdded(userId, "6", 50))
            postEvent(ViewSecretChanged(userId))
            UserService.decreaseSecretRemainingViews()
            if (showAnim)
                postEvent(ProfileShowAnim("50"))

            // An empty video string skips playback entirely.
            if (video.isNotEmpty()) {
                Handler().postDelayed({
                    // Playback waits 1200 ms and is skipped only when the context is an Activity
                    // that is finishing. A non-Activity context yields null, which is not true, so
                    // it still plays.
                    if ((context as? Activity)?.isFinishing != true)
                        VideoPlayActivity.start(context, video, "")
                }, 1200)
            }
        }
    }
}
