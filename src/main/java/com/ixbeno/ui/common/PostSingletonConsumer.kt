/*
 * Ignores the Boolean and posts the same SignalEvent value on the EventBus each time.
 */
package com.ixbeno.ui.common

import com.torririx.base.util.extensions.EventBus
import com.ixbeno.utils.SignalEvent
import io.reactivex.functions.Consumer

object PostSingletonConsumer : Consumer<Boolean> {
    override fun accept(t: Boolean) {
        EventBus.post(SignalEvent)
    }
}
