/*
 * Loads the users who liked the current user, parsing each page through an inner request built on
 * the same model. That inner request checks the response code, reports the server's count through
 * countCallback and caches the parsed info object. Each emitted page then asks the server to mark
 * likes as read, using the first user's id, and a successful reply clears the local like counter.
 */
package com.ixbeno.network.request

import com.torririx.base.util.extensions.handleErrors
import com.adgvcxz.addTo
import com.ixbeno.UserService
import com.ixbeno.content.CountResponse
import com.ixbeno.content.request.LikeMeList
import com.ixbeno.content.request.UpdateLikeMeUnread
import com.ixbeno.content.response.LikeMeInfo
import com.ixbeno.content.response.LikeMeUser
import com.ixbeno.content.response.Success
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.UnreadManager
import io.reactivex.functions.Consumer
import timber.log.Timber

class LikeMeListRequest(data: LikeMeList = LikeMeList(),
                        val countCallback: (String) -> Unit): BaseListRequest<LikeMeUser>(data) {
    // We override the inner infoRequest to get the data portion of the response
    private val infoRequest : BaseRequest<LikeMeInfo> = object : BaseRequest<LikeMeInfo>(data) {
        // Any code other than the string "200" is logged and thrown as ApiThrowable, so neither
        // the cache nor countCallback is touched.
        override fun deserialize(content: String): LikeMeInfo {
            val response = gson.fromJson(content, CountResponse::class.java)

            if (response.code != "200") {
                Timber.d(response.message)

                throw ApiThrowable(response.code, response.message)
            }

            // The data field is turned into a JSON tree and re-read as the model's response type,
            // then cast to LikeMeInfo.
            val info = gson.fromJson(gson.toJsonTree(response.data), model.response()) as LikeMeInfo
            // The cache stores the parsed info, not the raw envelope, and is skipped when null.
            cache?.update(gson.toJson(info))

            countCallback(response.count)

            return info
        }
    }

    /**
     * Going through infoRequest means every parsed page also fires countCallback.
     */
    override fun parseList(content: String): List<LikeMeUser> {
        return infoRequest.deserialize(content).list_infos
    }

    override fun requestList(refresh: Boolean?): io.reactivex.Observable<List<LikeMeUser>> {
        return super.requestList(refresh)
                .doOnNext(LikeMeUnreadUpdater)
    }

    /**
     * Pages with no first element are skipped; otherwise only the first user's id is sent.
     */
    private object LikeMeUnreadUpdater : Consumer<List<LikeMeUser>> {
        override fun accept(t: List<LikeMeUser>) {
            if (t.firstOrNull() == null) return
            val disposable = UpdateLikeMeUnread(t.first().user_id).request()
                    .handleErrors()
                    .subscribe(UnreadMarkSuccessConsumer)
            // The call is tied to UserService's disposables, not to this request.
            disposable.addTo(UserService.instance.disposables)
        }

        private object UnreadMarkSuccessConsumer : Consumer<Success> {
            override fun accept(t: Success) {
                UnreadManager.clearLikeCount()
            }
        }
    }
}
