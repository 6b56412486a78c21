/*
 * Returns the children_count string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object ChildrenCountGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.children_count
    }
}
