package com.ixbeno.items.find.filter

import com.adgvcxz.IModel

/**
 * One place of the filter screen's hot strip: country is the place name the filter stores when it
 * is tapped, isSelected marks the place the saved filter holds.
 */
data class ItemFilterLocationModel(
        val country: String,
        val image: String,
        val userCount: String,
        val isSelected: Boolean
) : IModel
