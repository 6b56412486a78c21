/*
 * Returns the eye_color string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object EyeColorGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.eye_color
    }
}
