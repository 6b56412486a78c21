/*
 * Selector that pulls the realname field out of an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object RealnameSelector : Function1<UpdateInfo, String> {
    override fun invoke(p1: UpdateInfo) = p1.realname
}
