package com.ixbeno.utils

import android.view.View
import com.ixbeno.items.moments.ItemMomentsModel

data class ClickItemMomentsModelComment(val moment: ItemMomentsModel,
                                        val position: Int,
                                        val anchor: View) {
    override fun toString(): String =
        "ClickItemMomentsModelComment(moment=$moment, position=$position, anchor=$anchor)"
}
