/*
 * Contract for anything that yields a cached list and a requested list.
 */
package com.ixbeno.network.base

import io.reactivex.Observable

interface ListLoader<T> {

    fun cachedList(): List<T> = listOf()

    fun requestList(checkUser: Boolean? = null): Observable<List<T>>
}
