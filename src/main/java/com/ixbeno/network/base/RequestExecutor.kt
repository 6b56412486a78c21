package com.ixbeno.network.base

import io.reactivex.Observable

/**
 * Runs a list loader's request.
 */
object RequestExecutor {
    fun <T> requestList(loader: ListLoader<T>): Observable<List<T>> = loader.requestList()
}
