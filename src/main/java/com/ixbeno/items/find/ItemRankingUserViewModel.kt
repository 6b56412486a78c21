/*
 * Wraps a ranking entry as a recycler item with no mutation handling of its own.
 */
package com.ixbeno.items.find

import com.adgvcxz.recyclerviewmodel.RecyclerItem
class ItemRankingUserViewModel(initModel: ItemRankingUserModel) : RecyclerItem<ItemRankingUserModel>() {

    override val initModel: ItemRankingUserModel = initModel
}
