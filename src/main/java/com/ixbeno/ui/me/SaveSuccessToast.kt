/*
 * Rx consumer that PopList runs through doOnNext after a sex-filter save, turning each result into
 * a refresh signal.
 */
package com.ixbeno.ui.me

import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.response.Success
import com.ixbeno.utils.HotMomentsRefreshEvent
import io.reactivex.functions.Consumer

/**
 * Posts HotMomentsRefreshEvent.instance on every Success, whatever its content.
 */
object SaveSuccessToast : Consumer<Success> {
    override fun accept(success: Success) {
        EventBus.post(HotMomentsRefreshEvent.instance)
    }
}
