/*
 * Selector that pulls the sex_filter field out of an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object SexFilterSelector : Function1<UpdateInfo, String> {
    override fun invoke(p1: UpdateInfo) = p1.sex_filter
}
