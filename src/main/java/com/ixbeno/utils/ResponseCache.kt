package com.ixbeno.utils

import com.ixbeno.content.response.User

/**
 * A cache slot addressed by key plus api. Both values feed the file path, so changing either
 * leaves previously stored data unreachable.
 */
open class ResponseCache(val key: String, val api: String) {

    fun <T> get(clss: Class<T>): T? = CacheFileStore.get(key, api, clss)

    fun <T> put(any: T) = CacheFileStore.put(key, api, any)

    fun <T> getList(clss: Class<T>): List<T>? = CacheFileStore.getList(key, api, clss)

    open fun remove() {
        CacheFileStore.remove(key, api)
    }

    companion object Factory {
        private val userSimpleName = User::class.java.simpleName


        fun createRegisterModel(): ResponseCache =
                ResponseCache("registerModel", "me")

        fun createUserModel(): ResponseCache =
                ResponseCache(userSimpleName, "me")

        /**
         * Without a user id, all callers share a single "default" slot.
         */
        fun createFilterModel(userId: String?): ResponseCache =
                ResponseCache("sudyFilterModel", userId ?: "default")
    }
}
