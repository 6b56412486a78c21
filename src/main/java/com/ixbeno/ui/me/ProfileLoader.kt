/*
 * Rx function that yields Unit right away when the current user's profile and detail are both in
 * the cache. Otherwise it fetches them through a cached list request built from the incoming
 * string, shows loading while it runs, and maps the result to Unit. Either way, callers continue
 * once the data is there.
 */
package com.ixbeno.ui.me

import com.ixbeno.UserService
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.network.base.RxRequest
import com.ixbeno.network.base.readFromCache
import com.ixbeno.network.request.UserDetailRequest
import com.ixbeno.network.request.UserInfoRequest
import com.ixbeno.network.request.UserProfileRequest
import com.ixbeno.utils.ex.loading

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

import com.torririx.base.util.extensions.resultList
import com.torririx.base.util.extensions.toObservable

object ProfileLoader : Function<String, ObservableSource<out Unit>> {
    override fun apply(it: String): ObservableSource<out Unit> {
        // The cache lookups use the logged-in user's id, not the argument; the argument is used
        // only to build the network request.
        val userProfile = UserProfileRequest(UserService.instance.user?.user_id ?: "").readFromCache<UserProfile>()
        val userDetail = UserDetailRequest(UserService.instance.user?.user_id ?: "").readFromCache<UserDetail>()
        // The network path runs if either cache entry is null.
        return when {
            userProfile != null && userDetail != null -> Unit.toObservable()
            else -> RxRequest.ListLoader.cachedList<Pair<UserProfile, UserDetail>>(UserInfoRequest(it))
                    .loading()
                    .resultList()
                    .map(ProfileListMapper)
        }
    }
}
