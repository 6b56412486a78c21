/*
 * Builds a user's profile screen as a single list of ProfileData entries: the profile/detail pair,
 * one stories entry and the user's moments. The first page, when the moments mark is null, fetches
 * info and stories together, joins and sorts them, and then appends the first moments page. Later
 * pages fetch only moments. The moments mark, set through setLastMark, decides which of these two
 * paths requestList takes.
 */
package com.ixbeno.network.request

import com.ixbeno.content.other.ProfileData
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.content.response.Story
import com.ixbeno.network.base.PagedListLoader
import com.ixbeno.network.request.moments.UserMomentsRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

class ProfileRequest(userId: String) : PagedListLoader<ProfileData, String> {

    private val infoRequest = UserInfoRequest(userId)
    private val storyRequest = StoriesRequest(userId, "10")
    private val momentsRequest = UserMomentsRequest(userId)

    fun clearCaches() = infoRequest.clearCaches()

    /**
     * Always builds one stories entry, but returns nothing at all unless the profile/detail pair
     * is cached, so a stale stories or moments cache never shows without a header.
     */
    override fun cachedList(): List<ProfileData> {
        val list = infoRequest.cachedList().map { ProfileData(it, null, null) }
        val story = ProfileData(null, storyRequest.cachedList(), null)
        val moments = momentsRequest.cachedList().map { ProfileData(null, null, it) }
        return if (list.isNotEmpty()) list + listOf(story) + moments
        else emptyList()
    }

    /**
     * A null mark means a refresh, so the stories paging is reset too; a non-null mark only moves
     * moments paging forward.
     */
    override fun setLastMark(lastMark: String?) {
        momentsRequest.setLastMark(lastMark)
        if (lastMark == null) storyRequest.setLastMark(null)
    }

    override fun requestList(refresh: Boolean?): Observable<List<ProfileData>> {
        val infoList =
            if (momentsRequest.lastMark == null) {
                // merge emits in whichever order the two requests finish, so reduce joins them in
                // arbitrary order and ProfileSorter restores it afterwards.
                Observable.merge(
                    infoRequest.requestList().map(UserPairProfilesMapper),
                    storyRequest.requestList().map(StoriesToProfilesMapper)
                )
                    .reduce(ProfileListMerge)
                    .toObservable()
                    .map(ProfileSorter)
                    .observeOn(AndroidSchedulers.mainThread())
                    // on failure, continue paging from the last cached moment
                    .doOnError { momentsRequest.setLastMark(cachedList().mapNotNull { markOf(it) }.lastOrNull()) }
            } else Observable.empty()

        // concat subscribes to moments only after the info part completes. reduce then joins the
        // two lists so subscribers get one combined list.
        return Observable.concat(
            infoList,
            momentsRequest.requestList().map(MomentsToProfilesMapper)
        )
            .reduce(ProfileListPlus)
            .toObservable()
    }

    /**
     * Only moments entries have a mark; profile and stories entries yield null and are skipped by
     * mapNotNull.
     */
    fun markOf(data: ProfileData): String? = data.moments?.moment_id

    private object ProfileSorter : Function<List<ProfileData>, List<ProfileData>> {
        private class ProfileNullLastComparator : Comparator<ProfileData> {
            /**
             * compareValues orders false before true, so entries with a profile (false) sort ahead
             * of those without (true). sortedWith is stable, so the rest keep their order. For
             * example, [stories, profile] becomes [profile, stories].
             */
            override fun compare(p0: ProfileData?, p1: ProfileData?) = compareValues(p0?.profile == null, p1?.profile == null)
        }

        override fun apply(t: List<ProfileData>) = t.sortedWith(ProfileNullLastComparator())
    }

    private object UserPairProfilesMapper : Function<List<Pair<UserProfile, UserDetail>>, List<ProfileData>> {
        override fun apply(it: List<Pair<UserProfile, UserDetail>>): List<ProfileData> =
            it.map { ProfileData(it, null, null) }
    }

    private object MomentsToProfilesMapper : Function<List<Moments>, List<ProfileData>> {
        /**
         * Carries the moment's is_deleted value into the entry, which the other mappers do not
         * pass.
         */
        override fun apply(it: List<Moments>): List<ProfileData> = it.map { ProfileData(null, null, it, it.is_deleted) }
    }

    private object StoriesToProfilesMapper : Function<List<Story>, List<ProfileData>> {
        /**
         * All stories are wrapped in a single entry rather than one entry per story.
         */
        override fun apply(it: List<Story>): List<ProfileData> = listOf(ProfileData(null, it, null))
    }

    private object ProfileListMerge : BiFunction<List<ProfileData>, List<ProfileData>, List<ProfileData>> {
        override fun apply(t1: List<ProfileData>, t2: List<ProfileData>): List<ProfileData> = t1 + t2
    }

    private object ProfileListPlus : BiFunction<List<ProfileData>, List<ProfileData>, List<ProfileData>> {
        override fun apply(t1: List<ProfileData>, t2: List<ProfileData>): List<ProfileData> = t1 + t2
    }
}
