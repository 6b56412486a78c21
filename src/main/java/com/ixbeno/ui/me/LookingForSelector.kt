/*
 * Selector that pulls the looking_for field out of an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object LookingForSelector : Function1<UpdateInfo, String> {
    override fun invoke(p1: UpdateInfo) = p1.looking_for
}
