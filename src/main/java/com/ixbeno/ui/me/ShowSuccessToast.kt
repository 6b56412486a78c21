/*
 * When run, posts the success string as a SuccessMessage on the event bus; the companion keeps one
 * shared instance for reuse.
 */
package com.ixbeno.ui.me

import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

internal class ShowSuccessToast : Runnable {

    override fun run() {
        EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.success)))
    }

    companion object {

        val showSuccess = ShowSuccessToast()
    }
}
