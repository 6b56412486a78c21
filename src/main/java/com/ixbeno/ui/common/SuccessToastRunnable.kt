package com.ixbeno.ui.common

import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class SuccessToastRunnable : Runnable {
    override fun run() {
        // Each run posts a new SuccessMessage with the localized success text.
        EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.success)))
    }
}
