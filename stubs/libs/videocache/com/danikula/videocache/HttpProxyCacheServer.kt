// Stand-in for AndroidVideoCache (com.danikula.videocache), not served by the registry.
// It caches nothing: getProxyUrl hands back the URL it is given.
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer private constructor() {
    fun getProxyUrl(url: String): String = url

    class Builder(context: Context) {
        fun maxCacheSize(maxSize: Long) = this

        fun build() = HttpProxyCacheServer()
    }
}
