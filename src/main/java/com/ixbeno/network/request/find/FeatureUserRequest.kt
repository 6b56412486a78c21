/*
 * Loads featured users from an encrypted cache file and from the network, and appends an entry
 * built from the current user's id, avatar and real name to either result. cachedList builds the
 * cache path from request.cache, decrypts the bytes with AesCipher using CacheFileStore's key and
 * iv, and parses the JSON as a plain list. requestList fetches through requestList, parses a
 * ListResponse, then saves each page to the same cache. The save runs before the user entry is
 * appended, so the cache holds only server entries.
 */
package com.ixbeno.network.request.find

import com.google.gson.Gson
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.UserService
import com.ixbeno.content.ListResponse
import com.ixbeno.content.request.GetFeatureUsers
import com.ixbeno.content.response.FeatureUser
import com.ixbeno.gson
import com.ixbeno.network.AesCipher
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.requestList
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.ParameterizedTypeImpl
import io.reactivex.Observable
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.UUID

class FeatureUserRequest : ListLoader<FeatureUser> {
  val request = GetFeatureUsers()

  override fun cachedList(): List<FeatureUser> {
    // The file name falls back to a random UUID when fileNameOf returns null, so such a lookup
    // points at a fresh path.
    return request
        .cache
        .run { File(CacheFileStore.directoryOf(directory), CacheFileStore.fileNameOf(name) ?: UUID.randomUUID().toString()) }
        .run {
          try {
            // Returning null from this run block still lets the let below run, so a missing cache
            // yields a list holding only the current user.
            if (!this.exists()) return@run null
            // The buffer is sized from available() and filled by a single read.
            val localBytes = FileInputStream(this).use { ByteArray(it.available()).also { bytes -> it.read(bytes) } }
            val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(FeatureUser::class.java))
            Gson().fromJson<List<FeatureUser>>(
                AesCipher(CacheFileStore.key(), CacheFileStore.iv()).decryptBytes(localBytes).toString(Charsets.UTF_8),
                type
            )
          } catch (e: Exception) {
            // Any failure in reading, decrypting or parsing deletes the file, so a bad cache is
            // not read again.
            if (this.exists()) this.delete()
            e.printStackTrace()
            null
          }
        }
        .let {
          val list = it
              ?: emptyList()
          // Example: three cached users give four entries. With no logged-in user, the appended
          // entry has three empty strings.
          list + listOf(
              FeatureUser(
                  UserService.instance
                      .getUser()?.user_id ?: "",
                  UserService.instance
                      .getUser()?.avatar
                      ?: ""
                  , UserService.instance
                  .getUser()?.realname ?: ""
              )
          )
        }
  }

  override fun requestList(isRefresh: Boolean?): Observable<List<FeatureUser>> {
    return request
        .run {
          // parseResponse throws on a non-200 code, so a failed page emits an error instead of
          // being cached.
          requestList { parseResponse(it) }
              .applyIoMainSchedulers()
              .handleErrors(false)
              .doOnNext { cache.save(it) }
        }
        .map {
          // The current user is appended after the save, matching the shape cachedList produces.
          it + FeatureUser(
              UserService.instance
                  .getUser()?.user_id ?: "",
              UserService.instance
                  .getUser()?.avatar
                  ?: ""
              , UserService.instance
              .getUser()?.realname ?: ""
          )
        }
  }

  private fun parseResponse(content: String): List<FeatureUser> {
    // The item type comes from request.responseItem() rather than being fixed here.
    val type = ParameterizedTypeImpl(ListResponse::class.java, arrayOf<Type>(request.responseItem()))
    return gson.fromJson<ListResponse<FeatureUser>>(content, type).run {
      when (code) {
        "200" -> data
        else -> throw ApiThrowable(code)
      }
    }
  }
}
