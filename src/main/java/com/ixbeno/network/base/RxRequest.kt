package com.ixbeno.network.base

import io.reactivex.Observable

/**
 * Loading under the names ProfileLoader calls: `RxRequest.ListLoader.cachedList(loader)` emits the
 * loader's cached list first (when there is one), then the freshly requested list.
 */
object RxRequest {
    object ListLoader {
        fun <T> cachedList(loader: com.ixbeno.network.base.ListLoader<T>): Observable<List<T>> {
            val cached = loader.cachedList()
            val fresh = loader.requestList()
            return if (cached.isEmpty()) fresh else fresh.startWith(cached)
        }
    }
}

/** The cached content read as R (`request.readFromCache<UserProfile>()`); null when absent. */
@JvmName("readFromCacheAs")
inline fun <reified R> BaseRequest<*>.readFromCache(): R? = readFromCache() as? R
