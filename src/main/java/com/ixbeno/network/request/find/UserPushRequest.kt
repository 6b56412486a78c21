/*
 * Loads several find-someone lists, one GetFindSomeoneList per type code, choosing the code set by
 * whether the current user isDaddy, and pairs each list with its code. cachedList decrypts and
 * parses each code's cache file, keeps lists with more than one user, and shuffles the pairs.
 * requestList runs every request concurrently, caches each parsed response as JSON, and
 * accumulates the arrivals into a growing list. Both yield nothing when no user is logged in.
 */
package com.ixbeno.network.request.find

import com.google.gson.Gson
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.UserService
import com.ixbeno.content.ListResponse
import com.ixbeno.content.request.GetFindSomeoneList
import com.ixbeno.content.response.PushUser
import com.ixbeno.gson
import com.ixbeno.network.AesCipher
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.requestList
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.ParameterizedTypeImpl
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.UUID

class UserPushRequest : ListLoader<Pair<String, List<PushUser>>> {
  // The request types depend on whether the current user is a daddy
  val requests = (if (UserService.instance.user?.isDaddy() == true){ listOf("2", "4", "1", "3") }else listOf("7", "6", "5"))
      .associateWith {
        // Each value's cache field names that code's cache file, read by cachedList and written by
        // requestList.
        GetFindSomeoneList(it)
      }

  override fun cachedList(): List<Pair<String, List<PushUser>>> {
    // This check uses getUser(), while the code choice above reads the user property.
    if (UserService.instance.getUser()==null) return emptyList()
    // Example: caches holding 5 users, 1 user and none give a single pair. Sizes of one or less
    // and null results are dropped, and the final shuffle randomises the order on each call.
    return requests.map {
      val key = it.key
      it.value.cache
          .run { File(CacheFileStore.directoryOf(directory), CacheFileStore.fileNameOf(name) ?: UUID.randomUUID().toString()) }
          .run {
            try {
              // A missing file yields a null list, which the filters below remove.
              if (!this.exists()) return@run null
              val localBytes = FileInputStream(this).use { localFile ->
                ByteArray(localFile.available()).also { localFile.read(it) }
              }
              val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(PushUser::class.java))
              Gson().fromJson<List<PushUser>>(
                  AesCipher(CacheFileStore.key(), CacheFileStore.iv()).decryptBytes(localBytes).toString(Charsets.UTF_8),
                  type
              )
            } catch (e: Exception) {
              // A corrupt or unreadable cache is deleted and that code is skipped.
              if (this.exists()) this.delete()
              e.printStackTrace()
              null
            }
          }
          .let { cache ->
            key to cache
          }
    }.filter { it.second?.count()!=null }
        .filter { it.second?.count()?:0>1 }
        .map { it.first to it.second!! }
        .shuffled()
  }

  override fun requestList(isRefresh: Boolean?): Observable<List<Pair<String, List<PushUser>>>> {
    return if (UserService.instance.getUser()==null){
      // Completes without emitting any list.
      Observable.empty()
    }else{
      // merge subscribes to all requests at once, so emissions follow response arrival. scan first
      // emits the empty seed, then the running list. For example, replies for "7" then "5" give
      // [], [7], [7, 5].
      Observable.merge(requests.map {
        it.value.run {
          // Qualified so it resolves to this class's parser from inside the request's run scope.
          requestList { this@UserPushRequest.parseResponse(it) }
              .doOnNext { cache.save(gson.toJson(it)) }
              .applyIoMainSchedulers()
              .handleErrors(false)
              .map { resp -> it.key to resp }
        }
      }).scan(emptyList<Pair<String, List<PushUser>>>(), PairListMerger)
    }
  }

  fun parseResponse(content: String): List<PushUser> {
    // The item type is fixed to PushUser, and any code other than "200" becomes an ApiThrowable.
    val type = ParameterizedTypeImpl(ListResponse::class.java, arrayOf<Type>(PushUser::class.java))
    return gson.fromJson<ListResponse<PushUser>>(content, type).run {
      when (code) {
        "200" -> data
        else -> throw ApiThrowable(code)
      }
    }
  }

  /**
   * Appends one pair to the accumulated list, returning a new list, so earlier scan emissions are
   * not changed.
   */
  private object PairListMerger : BiFunction<List<Pair<String, List<PushUser>>>, Pair<String, List<PushUser>>, List<Pair<String, List<PushUser>>>> {
    override fun apply(t1: List<Pair<String, List<PushUser>>>, t2: Pair<String, List<PushUser>>): List<Pair<String, List<PushUser>>> {
      return t1 + t2
    }
  }
}
