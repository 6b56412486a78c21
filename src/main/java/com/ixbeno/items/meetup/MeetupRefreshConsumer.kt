/*
 * A single shared consumer that clears MyMeetupActivity.createEnabled whenever a subscription
 * starts.
 */
package com.ixbeno.items.meetup

import com.ixbeno.ui.meetup.MyMeetupActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object MeetupRefreshConsumer : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        MyMeetupActivity.createEnabled = false
    }
}
