package com.ixbeno.content

import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable

interface IRequestModel<T : BaseContent> {
    val api_name: String
    val user_id: String?
    val key: String get() = api_name + "_" + user_id
    fun response(): Class<T>
    fun request(): Observable<T> = object : BaseRequest<T>(this) {}.request()
    fun request(ignoreMessage: Boolean): Observable<T> =
        object : BaseRequest<T>(this) {
            // Only the error kind changes here (both show the error: IGNORE its own message, ALL the
            // API message); every other BaseRequest default is kept.
            override fun getError(): Int = if (ignoreMessage) MessageKinds.IGNORE else MessageKinds.ALL
        }.request()

    fun checkUserRequest(): Observable<T> =
        object : BaseRequest<T>(this) {
            override val checkUser: Boolean = true
        }.request()

    /**
     * 缓存的数据
     */
    val cache get() = ResponseCache(response().simpleName, key)
}

/**
 * The cache under the getter form some callers use.
 */
fun IRequestModel<*>.getCache() = cache
