/*
 * Selector that pulls the relationship field out of an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object RelationshipSelector : Function1<UpdateInfo, String> {
    override fun invoke(p1: UpdateInfo) = p1.relationship
}
