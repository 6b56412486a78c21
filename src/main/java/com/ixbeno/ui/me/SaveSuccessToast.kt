package com.ixbeno.ui.me

import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.response.Success
import com.ixbeno.utils.StateHolderEpsilon
import io.reactivex.functions.Consumer

/**
 * Posts StateHolderEpsilon.instance on every Success, whatever its content.
 */
object SaveSuccessToast : Consumer<Success> {
    override fun accept(success: Success) {
        EventBus.post(StateHolderEpsilon.instance)
    }
}
