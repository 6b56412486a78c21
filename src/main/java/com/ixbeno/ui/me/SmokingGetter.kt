/*
 * Returns the smoking string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object SmokingGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.smoking
    }
}
