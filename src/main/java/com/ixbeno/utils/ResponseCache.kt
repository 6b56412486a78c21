/*
 * Names one CacheFileStore slot, with key as directory and api as file, and forwards reads, writes
 * and removal to it, so callers hold one object instead of passing both strings.
 */
package com.ixbeno.utils

import com.ixbeno.content.response.User

open class ResponseCache(val key: String, val api: String) {

    fun <T> get(clss: Class<T>): T? = CacheFileStore.get(key, api, clss)

    fun <T> put(any: T) = CacheFileStore.put(key, api, any)

    fun <T> getList(clss: Class<T>): List<T>? = CacheFileStore.getList(key, api, clss)

    /**
     * Open, unlike the other members, so a subclass can extend removal; clear also goes through
     * it.
     */
    open fun remove() {
        CacheFileStore.remove(key, api)
    }

    // The names other classes call these members by.
    fun <T> save(any: T) = put(any)

    fun <T> write(any: T) = put(any)

    fun <T> update(any: T) = put(any)

    fun <T> read(clss: Class<T>): T? = get(clss)

    fun <T> getData(clss: Class<T>): T? = get(clss)

    inline fun <reified T> getValue(): T? = get(T::class.java)

    inline fun <reified T> load(): T? = get(T::class.java)

    /**
     * Reads a list, whereas the read overload taking a class reads one object.
     */
    inline fun <reified T> read(): List<T>? = getList(T::class.java)

    fun <T> readList(clss: Class<T>): List<T>? = getList(clss)

    fun clear() = remove()

    /**
     * The directory part of the slot is key, the file part api.
     */
    @get:JvmName("dirNameValue")
    val dirName get() = key

    fun getDirName() = key

    fun dirName() = key

    fun directoryName() = key

    val directory get() = key

    val name get() = api

    fun getFileName() = api

    fun fileKey() = api

    fun getFileKey() = api

    fun cacheDir() = key

    fun cacheKey() = api

    companion object Factory {
        private val userSimpleName = User::class.java.simpleName


        fun createRegisterModel(): ResponseCache =
                ResponseCache("registerModel", "me")

        /**
         * The directory is the simple name of the User class, so renaming that class moves the
         * slot and leaves older files unread.
         */
        fun createUserModel(): ResponseCache =
                ResponseCache(userSimpleName, "me")

        /**
         * A null userId maps to "default", so every call without an id shares one slot.
         */
        fun createFilterModel(userId: String?): ResponseCache =
                ResponseCache("sudyFilterModel", userId ?: "default")

        // The names other classes call these factories by.
        val factory get() = this

        fun create(userId: String?) = createFilterModel(userId)

        fun forUser(userId: String?) = createFilterModel(userId)

        fun current() = createUserModel()

        fun get() = createRegisterModel()
    }
}
