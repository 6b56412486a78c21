/*
 * Loads a user's profile and detail as one pair for ListLoader, by running two requests in
 * parallel and pairing their results. Requesting also has side effects: it starts a block-message
 * status check that posts a flag, stores the pair on UserService when it belongs to the signed-in
 * user, and posts a failure event on error. Its cache methods act on both inner requests' caches.
 */
package com.ixbeno.network.request

import com.adgvcxz.addTo
import com.ixbeno.UserService
import com.ixbeno.content.BaseContent
import com.ixbeno.content.request.BlockMessageStatus
import com.ixbeno.content.request.CheckUserBlockMessageStatus
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.ListLoader
import com.torririx.base.util.extensions.post
import com.ixbeno.utils.RequestUserDetailFailed
import com.ixbeno.utils.SetFlag
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class UserInfoRequest(private val userId: String) : ListLoader<Pair<UserProfile, UserDetail>> {

    private val profileRequest = UserProfileRequest(userId)
    private val detailRequest = UserDetailRequest(userId)

    fun updateDetailCache() {
        // Does nothing without a cache. Otherwise it rewrites the cached detail with
        // can_view_contact_info set to "1" so that later cache reads reflect it.
        val cache = detailRequest.cache ?: return
        val detail = detailRequest.readFromCache()
        cache.put(detail?.copy(can_view_contact_info = "1"))
    }

    fun clearCaches() {
        profileRequest.clearCache()
        detailRequest.clearCache()
    }

    override fun cachedList(): List<Pair<UserProfile, UserDetail>> {
        val profile = profileRequest.readFromCache()
        val detail = detailRequest.readFromCache()
        // A pair is returned only when both halves are cached; if either is missing, the base
        // class result is used.
        return if (profile != null && detail != null) listOf(profile to detail) else super.cachedList()
    }

    override fun requestList(refresh: Boolean?): Observable<List<Pair<UserProfile, UserDetail>>> =
        Observable.merge(profileRequest.request(), detailRequest.request())
            .buffer(2)
            .map(ProfilePairMapper)
            .doOnSubscribe {
                // This check runs alongside the main request, and its disposable belongs to
                // UserService rather than to this chain, so disposing the returned stream does not
                // cancel it.
                CheckUserBlockMessageStatus(userId)
                    .request(false)
                    .subscribe(BlockMessageStatusHandler)
                    .addTo(UserService.instance.disposables)
            }
            .doOnNext {
                if (userId == UserService.instance.user?.user_id) UserService.instance.profileDetail = it.firstOrNull()
            }
            .doOnError { RequestUserDetailFailed(userId, (it as? ApiThrowable)?.code ?: "").post() }

    private object BlockMessageStatusHandler : Consumer<BlockMessageStatus> {
        override fun accept(it: BlockMessageStatus) {
            // Example: being_liked "0" and blockmessage_is_open "1" gives true; being_liked "1"
            // gives false whatever the other value is.
            val flag = it.being_liked != "1" && it.blockmessage_is_open == "1"
            SetFlag(flag).post()
        }
    }

    private object ProfilePairMapper : Function<List<BaseContent>, List<Pair<UserProfile, UserDetail>>> {
        override fun apply(it: List<BaseContent>): List<Pair<UserProfile, UserDetail>> =
            listOf(Pair(it.filterIsInstance(UserProfile::class.java).first(), it.filterIsInstance(UserDetail::class.java).first()))
    }
}
