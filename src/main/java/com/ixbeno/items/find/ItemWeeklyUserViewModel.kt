/*
 * Wraps a weekly pair as a recycler item with no mutation handling of its own.
 */
package com.ixbeno.items.find

import com.adgvcxz.recyclerviewmodel.RecyclerItem
class ItemWeeklyUserViewModel(initModel: ItemWeeklyUserModel) : RecyclerItem<ItemWeeklyUserModel>() {

    override val initModel: ItemWeeklyUserModel = initModel
}
