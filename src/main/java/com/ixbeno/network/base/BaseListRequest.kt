/*
 * Loads a content list page by page through the model's request, parsing each JSON reply into
 * items, caching the first page and keeping a sort mark taken from the last item so the next
 * request continues after it. When checkUser is set and no user is signed in, both the cached list
 * and the request come back empty. Subclasses choose the cache, user check, mark and error
 * handling through the open members.
 */
package com.ixbeno.network.base

import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.postEvent
import com.ixbeno.UserService
import com.ixbeno.content.BaseContent
import com.ixbeno.content.IListRequestModel
import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.ListResponse
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.requestList
import com.ixbeno.utils.ParameterizedTypeImpl
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.toApiMessage

import io.reactivex.Observable

open class BaseListRequest<T : BaseContent>(
        val model: IListRequestModel<T>
) : PagedListLoader<T, String> {

    val model2 get() = model

    val cachedList get() = cachedList()

    /**
     * Null means no page has loaded since the last reset, and that is what marks a reply as the
     * first page.
     */
    var lastMark: String? = null
        private set
    /**
     * Only a ListRequestModel supplies a cache; any other model leaves it null, so nothing is
     * saved or read.
     */
    open val cache: ResponseCache? = (model as? ListRequestModel<*>)?.cache
    open val checkUser = false
    open var error = MessageKinds.first

    override fun setLastMark(mark: String?) {
        lastMark = mark
        // A null mark is sent to the model as an empty string.
        model.last_info_sort_mark = mark ?: ""
        onMarkChanged()
    }

    open fun onMarkChanged() {

    }

    open fun clearCache() {
        cache?.clear()
    }

    open fun markFor(data: T): String? = model.lastMark(data)

    override fun cachedList(): List<T> {
        return when {
            checkUser && UserService.instance.getUser() == null -> listOf()
            else -> cache?.readList(model.responseItem()) ?: listOf()
        }
    }

    override fun requestList(checkUserParam: Boolean?): Observable<List<T>> {
        return when {
            checkUser && UserService.instance.getUser() == null -> Observable.empty()
            else -> model.requestList { parseList(it) }
                    .compose {
                        it
                    }
                    .doOnNext {
                        // only the first page is cached
                        if (lastMark == null) {
                            cache?.save(gson.toJson(it))
                        }
                        // This runs after the cache check above, so the first page is saved before
                        // the mark moves; an empty page leaves the mark unchanged and the next
                        // request repeats the same position.
                        it.lastOrNull()?.let { setLastMark(markFor(it)) }
                    }
                    .applyIoMainSchedulers()
                    .compose {
                        // first passes false to handleErrors, second posts each error as an
                        // ErrorMessage event, and any other value lets errors reach the subscriber
                        // untouched.
                        when (error) {
                            MessageKinds.first -> it.handleErrors(false)
                            MessageKinds.second -> it.handleErrors {
                                postEvent(ErrorMessage(it.toApiMessage()))
                            }
                            else -> it
                        }
                    }
        }
    }

    open fun parseList(content: String): List<T> {

        val type = ParameterizedTypeImpl(ListResponse::class.java, arrayOf(model.responseItem()))

        val response = gson.fromJson<ListResponse<T>>(content, type)

        // A code other than "200" becomes an ApiThrowable carrying that code, which ends the
        // stream with an error.
        if (response.code != "200") {
            throw ApiThrowable(response.code)
        }

        return response.data
    }
}
