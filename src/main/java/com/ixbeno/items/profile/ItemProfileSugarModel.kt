/*
 * List item data holding a user id, a count and a showIncrease flag, plus a read-only getter for
 * that flag.
 */
package com.ixbeno.items.profile

import com.adgvcxz.ItemData
data class ItemProfileSugarModel(val userId: String, var showIncrease: Boolean, var count: Int) : ItemData

val ItemProfileSugarModel.isShowIncrease: Boolean get() = showIncrease
