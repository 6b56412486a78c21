package com.ixbeno.ui.common

import com.torririx.base.util.ToastMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

class SuccessToastRunnable : Runnable {
    override fun run() {
        // Each run posts a new ToastMessage with the localized success text.
        EventBus.post(ToastMessage(ResourceUtils.getString(R.string.success)))
    }
}
