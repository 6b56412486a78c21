/*
 * Waits 100 milliseconds, then posts an event asking for the loading indicator to be shown.
 */
package com.ixbeno.ui.me

import com.torririx.base.util.ShowLoadingEvent
import com.torririx.base.util.extensions.EventBus
import kotlinx.coroutines.delay

internal suspend fun compressMediaHelper() {
    delay(100)
    EventBus.post(ShowLoadingEvent(true))
}
