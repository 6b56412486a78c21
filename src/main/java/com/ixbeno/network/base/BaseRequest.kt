/*
 * Runs a single request through the model, checks the reply's code, converts its data to the
 * model's response type and hands it to subscribers on the main thread. A successful parse is also
 * written to the cache, which readFromCache can return later. With checkUser set and no signed-in
 * user, the request emits nothing and the cache read gives null. Subclasses pick the cache, user
 * check and error policy.
 */
package com.ixbeno.network.base

import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.postEvent
import com.ixbeno.UserService
import com.ixbeno.content.BaseContent
import com.ixbeno.content.IRequestModel
import com.ixbeno.content.Response
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.request
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.enums.MessageKinds
import com.ixbeno.utils.ex.toApiMessage

import io.reactivex.Observable
import io.reactivex.functions.Consumer
import timber.log.Timber

open class BaseRequest<T : BaseContent>(val model: IRequestModel<T>) {

    open val cache: ResponseCache? = null

    open val checkUser = false
    open fun getError(): Int = MessageKinds.first

    open fun clearCache() {
        this.cache?.clear()
    }

    private object IgnoreErrorConsumer: Consumer<Throwable> {
        override fun accept(t: Throwable?) {}
    }

    /**
     * Parsing takes two steps: the envelope is read as Response, then its data field is turned
     * back into a JSON tree and read as the model's response type.
     */
    open fun deserialize(content: String): T {

        val response = gson.fromJson<Response>(content, Response::class.java)

        if (response.code != "200") {
            Timber.d(response.message)
            throw ApiThrowable(response.code, response.message)
        }

        val jObject = gson.toJsonTree(response.data)
        val content = gson.fromJson<T>(jObject, this.model.response())

        // Every successful parse overwrites the cache, which stays null unless a subclass supplies
        // one.
        this.cache?.save(gson.toJson(content))

        return content
    }

    open fun readFromCache(): T? {
        return if (this.checkUser && UserService.instance.getUser() == null) null
        else this.cache?.read(this.model.response())
    }


    open fun request(): Observable<T> {

        return when {
            this.checkUser && UserService.instance.getUser() == null -> Observable.empty()
            else ->
                this.model.request {
                    this.deserialize(it)
                }.compose {
                    it
                }
                        .applyIoMainSchedulers()
                        .doOnError(IgnoreErrorConsumer)
                        .compose {
                            // Same policy values as the list request: first passes false to
                            // handleErrors, second posts an ErrorMessage event, any other value
                            // passes errors through.
                            when (getError()) {
                                MessageKinds.first -> it.handleErrors(false)
                                MessageKinds.second -> it.handleErrors {
                                    postEvent(ErrorMessage(it.toApiMessage()))
                                }
                                else -> it
                            }
                        }
        }
    }
}
