/*
 * Returns the live_status string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object LiveStatusGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.live_status
    }
}
