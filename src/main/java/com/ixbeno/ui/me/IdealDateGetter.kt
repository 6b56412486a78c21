/*
 * Returns the ideal_date string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object IdealDateGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.ideal_date
    }
}
