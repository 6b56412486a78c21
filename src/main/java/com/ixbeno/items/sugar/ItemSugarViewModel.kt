/*
 * Item view model whose initial model is the given ItemSugarModel.
 */
package com.ixbeno.items.sugar

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class ItemSugarViewModel(override val initModel: ItemSugarModel) : RecyclerItemViewModel<ItemSugarModel>() {

}
