/*
 * Loads stories and puts an empty Story item in front: the cached list always starts with one, and
 * so does a page loaded with refresh set to true.
 */
package com.ixbeno.network.request.moments

import com.ixbeno.content.request.GetStories
import com.ixbeno.content.response.Story
import com.ixbeno.network.request.StoriesRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

class MomentStoriesRequest: StoriesRequest("") {

    override fun cachedList(): List<Story> {
        return listOf(Story()) + super.cachedList()
    }


    override fun requestList(refresh: Boolean?): Observable<List<Story>> {
        (model as GetStories).apply {
            // The cast assumes the parent's model is a GetStories. On refresh it asks for 19, and
            // the leading empty Story makes 20 items, the same as the limit for other pages.
            if (refresh == true) limit = "19"
            else limit = "20"
        }

        return super.requestList(refresh).map(StoriesPrependMapper(refresh))
    }

    /**
     * Only refresh == true adds the empty Story. Null or false leaves the list as it is.
     */
    class StoriesPrependMapper(private val refresh: Boolean?): Function<List<Story>, List<Story>> {
        override fun apply(list: List<Story>):List<Story> {
            return if (refresh == true) listOf(Story()) + list
            else list
        }
    }

}
