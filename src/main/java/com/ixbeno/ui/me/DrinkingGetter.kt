/*
 * Returns the drinking string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object DrinkingGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.drinking
    }
}
