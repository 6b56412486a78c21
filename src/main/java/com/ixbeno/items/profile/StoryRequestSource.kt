/*
 * A ListLoader that emits the fixed list it was built with and ignores the refresh flag, so each
 * request yields the same stories.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.Story
import com.ixbeno.network.base.ListLoader
import io.reactivex.Observable

class StoryRequestSource(private val stories: List<Story>): ListLoader<Story> {

    override fun requestList(refresh: Boolean?): Observable<List<Story>> {
        return stories.toObservable()
    }

}
