/*
 * Bundles a moment, its list position and an anchor View into one value. The model and view
 * properties return the same objects as moment and anchor, and toString prints the alias name
 * ClickItemMomentsModelComment.
 */
package com.ixbeno.utils

import android.view.View
import com.ixbeno.items.moments.ItemMomentsModel

data class ClickItemMomentsAnchor(val moment: ItemMomentsModel,
                                  val position: Int,
                                  val anchor: View) {
    override fun toString(): String =
        "ClickItemMomentsModelComment(moment=$moment, position=$position, anchor=$anchor)"

    val model get() = moment

    val view get() = anchor
}

/**
 * The name the other side of this event uses.
 */
typealias ClickItemMomentsModelComment = ClickItemMomentsAnchor
