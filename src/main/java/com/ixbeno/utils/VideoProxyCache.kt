/*
 * Builds one HttpProxyCacheServer lazily on the first getProxy call and reuses it on later calls.
 */
package com.ixbeno.utils

import com.danikula.videocache.HttpProxyCacheServer
import com.ixbeno.utils.ex.getIxbeNo

object VideoProxyCache {
    private var proxy: HttpProxyCacheServer? = null

    private fun createProxy(): HttpProxyCacheServer {
        // The cache limit is 300 * 1024 * 1024 = 314,572,800 bytes.
        return HttpProxyCacheServer.Builder(getIxbeNo())
            .apply { maxCacheSize(300 * 1024 * 1024L) }
            .build()
            .also { proxy = it }
    }

    fun getProxy(): HttpProxyCacheServer {
        return proxy ?: createProxy()
    }
}
