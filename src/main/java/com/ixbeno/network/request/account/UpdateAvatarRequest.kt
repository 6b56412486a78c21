/*
 * Uploads the avatar held in the registration data, then sends the base-info request carrying the
 * uploaded image's url and id. After that it refetches the current user and requests the state
 * info, and turns the result into Success("1"). Errors are handled and loading is shown. On
 * success MainActivity is started with 1. Each step is chained with flatMap, so it begins only
 * after the previous one emits.
 */
package com.ixbeno.network.request.account

import android.content.Context
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.content.request.CompleteBaseInfo
import com.ixbeno.content.response.StateInfo
import com.ixbeno.content.response.Success
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.ui.MainActivity
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.RegisterManager
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateAvatarRequest(private val context: Context) : BaseRequest<Success>(CompleteBaseInfo()) {
    /**
     * The avatar is read from RegisterManager when this object is built, so a later change to the
     * registration data is not uploaded.
     */
    private val avatarRequest = AvatarUploadRequest(RegisterManager.getRegisterData().avatar)

    override fun request(): Observable<Success> {
        return avatarRequest.request()
                .flatMap {
                    // The shared request model is filled in before super.request(), so the sent
                    // body carries the uploaded image's url and id.
                    val model = model as CompleteBaseInfo
                    model.avatar = it.image_url
                    model.avatar_id = it.image_id
                    super.request()
                }
                .flatMap(RefreshStateMapper)
                .map(ToSuccessMapper)
                .handleErrors(true)
                .loading()
                .doOnNext { MainActivity.launcher.start(context, 1) }
    }

    private object ToSuccessMapper : Function<StateInfo, Success> {
        /**
         * The StateInfo content is ignored, and any emitted state becomes Success("1").
         */
        override fun apply(it: StateInfo): Success = Success("1")

    }

    private object RefreshStateMapper : Function<Success, ObservableSource<out StateInfo>> {
        override fun apply(t: Success): ObservableSource<out StateInfo> {
            return CurrentUserRequest()
                    .fetchCurrentUser()
                    .flatMap(UserStateMapper)
        }

    }

    private object UserStateMapper : Function<User, ObservableSource<out StateInfo>> {
        override fun apply(user: User): ObservableSource<out StateInfo> {
            // The fetched user is not used, and only the state-info request's result moves on.
            return com.ixbeno.UserService.requestStateInfo2()
        }
    }
}
