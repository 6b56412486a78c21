/*
 * Lists the user's own meetups and reports their number through countCallback, both for pages from
 * the network and for lists read from the cache.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.GetMyMeetups
import com.ixbeno.content.response.Meetup
import com.ixbeno.network.base.BaseListRequest
import io.reactivex.functions.Consumer

class MyMeetupListRequest(private val countCallback: (Int) -> Unit) :
        BaseListRequest<Meetup>(GetMyMeetups()) {
    override fun requestList(refresh: Boolean?): io.reactivex.Observable<List<Meetup>> {
        return super.requestList(refresh)
                .doOnNext(object : Consumer<List<Meetup>> {
                    override fun accept(t: List<Meetup>) {
                        // The count is the size of this emitted page alone, not a running total.
                        countCallback(t.size)
                    }
                })
    }

    override fun cachedList(): List<Meetup> {
        return super.cachedList().apply {
            // An empty cache reports nothing, so a zero count can only come from a network page.
            if (this.isNotEmpty()) {
                countCallback(this.size)
            }
        }
    }
}
