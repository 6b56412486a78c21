/*
 * Selector that pulls the body_type field out of an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object BodyTypeSelector : Function1<UpdateInfo, String> {
    override fun invoke(p1: UpdateInfo) = p1.body_type
}
