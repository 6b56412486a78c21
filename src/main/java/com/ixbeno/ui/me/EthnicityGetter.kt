/*
 * Returns the ethnicity string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object EthnicityGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.ethnicity
    }
}
