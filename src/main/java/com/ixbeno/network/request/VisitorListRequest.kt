/*
 * Pages the visitor list and reports the total visitor count through a callback as each page is
 * parsed. After a page arrives, it tells the server the newest visit time and then clears the
 * local visitor unread count.
 */
package com.ixbeno.network.request

import com.adgvcxz.addTo
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.UserService
import com.ixbeno.content.CountResponse
import com.ixbeno.content.request.UpdateVisitorUnread
import com.ixbeno.content.request.VisitorList
import com.ixbeno.content.response.VisitorInfo
import com.ixbeno.content.response.VisitorUser
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.UnreadManager
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import timber.log.Timber

class VisitorListRequest(data: VisitorList = VisitorList(), count: (String) -> Unit) :
        BaseListRequest<VisitorUser>(data) {

    val countCallback: (String) -> Unit = count

    /**
     * Used only for its deserialize, so parseList can reuse the envelope check, caching and count
     * callback.
     */
    private val visitorRequest = object : BaseRequest<VisitorInfo>(data) {
        override fun deserialize(content: String): VisitorInfo {
            val countResponse = gson.fromJson(content, CountResponse::class.java)
            // A non-"200" code is thrown as ApiThrowable, which fails the page instead of
            // returning an empty list.
            if (countResponse.code != "200") {
                Timber.d(countResponse.message)
                throw ApiThrowable(countResponse.code, countResponse.message)
            }
            // The untyped data field is turned back into a JSON tree and parsed as
            // model.response(), then cast to VisitorInfo. That cast fails if the model maps to
            // another type.
            val userInfo = gson.fromJson(gson.toJsonTree(countResponse.data), model.response()) as VisitorInfo
            cache?.put(gson.toJson(userInfo))
            // The count is reported before the list is returned, so the caller receives it even
            // for an empty page.
            countCallback(countResponse.count)
            return userInfo
        }
    }

    override fun parseList(content: String): List<VisitorUser> = visitorRequest.deserialize(content).list_infos

    override fun requestList(refresh: Boolean?): Observable<List<VisitorUser>> =
            super.requestList(refresh).doOnNext(VisitorListHandler)

    private object VisitorListHandler : Consumer<List<VisitorUser>> {
        override fun accept(it: List<VisitorUser>) {
            // An empty page sends no update. Otherwise only the first visitor's interview_time is
            // sent.
            it.firstOrNull()?.let {
                UpdateVisitorUnread(it.interview_time).request()
                        .handleErrors()
                        .doOnComplete(UnreadCountRefresher)
                        .subscribe()
                        .addTo(UserService.instance.disposables)
            }
        }

        private object UnreadCountRefresher : Action {
            /**
             * Runs only after the unread update completes, so the local visitor count is cleared
             * only after that request finishes.
             */
            override fun run() = UnreadManager.clearVisitorCount()
        }
    }
}
