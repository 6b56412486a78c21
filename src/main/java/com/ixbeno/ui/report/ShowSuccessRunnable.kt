/*
 * Posts the report success message on the event bus, as a singleton so a delayed post needs no
 * activity reference.
 */
package com.ixbeno.ui.report

import com.torririx.base.util.SuccessMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R

internal object ShowSuccessRunnable : Runnable {
    override fun run() {
        EventBus.post(SuccessMessage(ResourceUtils.getString(R.string.report_success)))
    }
}
