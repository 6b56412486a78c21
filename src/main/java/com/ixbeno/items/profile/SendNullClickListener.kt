/*
 * Click listener that posts SendNullEvent to the EventBus, ignoring which view was clicked.
 */
package com.ixbeno.items.profile

import android.view.View
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.utils.SendNullEvent

object SendNullClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        EventBus.post(SendNullEvent)
    }

}
