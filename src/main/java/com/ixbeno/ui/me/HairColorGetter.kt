/*
 * Returns the hair_color string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object HairColorGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.hair_color
    }
}
