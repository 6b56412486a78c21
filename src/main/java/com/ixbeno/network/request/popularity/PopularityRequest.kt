/*
 * Loads popularity items either from the network or from an encrypted cache file, and on both
 * paths sums popularity_value over items whose is_complete is "1", stores that total in
 * PopularityManager and posts PopularityScoreUpdated. Network results are saved through
 * model.cache, and cachedList reads the file named for the same cache key, decrypting it with the
 * CacheFileStore key and IV before parsing the JSON list. parseContent turns a raw response body
 * into the item list and throws ApiThrowable for failure codes.
 */
package com.ixbeno.network.request.popularity

import com.google.gson.Gson
import com.torririx.base.util.extensions.post
import com.ixbeno.content.ListResponse
import com.ixbeno.content.request.GetPopularity
import com.ixbeno.content.response.PopularityItem
import com.ixbeno.gson
import com.ixbeno.network.AesCipher
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.requestList
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.ParameterizedTypeImpl
import com.ixbeno.utils.PopularityManager
import com.ixbeno.utils.PopularityScoreUpdated
import io.reactivex.Observable
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.UUID

class PopularityRequest : ListLoader<PopularityItem> {
    private val model = GetPopularity()

    override fun requestList(refresh: Boolean?): Observable<List<PopularityItem>> {
        return model.requestList { parseContent(it) }
            .doOnNext { list ->
                model.cache.save(list)
                // 只计算已完成项的人气值
                val totalPopularity = list
                    .filter { it.is_complete == "1" }
                    .sumBy { it.popularity_value.toInt() }
                PopularityManager.popularityTotal = totalPopularity
                PopularityScoreUpdated.post()
            }
    }

    override fun cachedList(): List<PopularityItem> {
        val cache = model.cache
        val dir = CacheFileStore.getCacheDirectory(cache.key)
        // With no stored name a random one is used, which cannot match an existing file, so an
        // empty list results.
        val fileName = CacheFileStore.cacheFileName(cache.fileKey()) ?: UUID.randomUUID().toString()
        val file = File(dir, "$fileName")
        var cached: List<PopularityItem>? = null
        try {
            if (file.exists()) {
                FileInputStream(file).use { stream ->
                    val bytes = ByteArray(stream.available())
                    stream.read(bytes)
                    val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(PopularityItem::class.java))
                    val decrypted = AesCipher(CacheFileStore.getSecretKey(), CacheFileStore.getSecretIv()).decryptBytes(bytes)
                    cached = Gson().fromJson<List<PopularityItem>>(String(decrypted, Charsets.UTF_8), type)
                }
            }
        } catch (e: Exception) {
            // Any read, decrypt or parse failure removes the file, so a bad cache is dropped and
            // the method falls back to an empty list.
            if (file.exists()) {
                file.delete()
            }
            e.printStackTrace()
        }
        // An empty list still publishes a total of 0, replacing any earlier value.
        val list = cached ?: emptyList()
        // 只计算已完成项的人气值
        val totalPopularity = list
            .filter { it.is_complete == "1" }
            .sumBy { it.popularity_value.toInt() }
        PopularityManager.popularityTotal = totalPopularity
        PopularityScoreUpdated.post()
        return list
    }

    fun parseContent(content: String): List<PopularityItem> {
        // Items are typed by model.responseItem(), not fixed here.
        val type = ParameterizedTypeImpl(ListResponse::class.java, arrayOf<Type>(model.responseItem()))
        val response = gson.fromJson<ListResponse<PopularityItem>>(content, type)
        // code:"200" 表示成功，所有非200都是错误
        if (response.code != "200") {
            throw ApiThrowable(response.code)
        }
        return response.data
    }
}
