package com.ixbeno.items.common

import com.adgvcxz.IModel
/**
 * checked is mutable and part of equals and hashCode, so toggling it changes equality.
 */
data class ItemLBSModel(
        val address: String,
        val info: String,
        var checked: Boolean = false
) : IModel

/** The name the location row reads checked under. */
val ItemLBSModel.isChecked: Boolean get() = checked
