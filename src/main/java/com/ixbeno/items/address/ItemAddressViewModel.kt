/*
 * Row view model whose starting state is the given name, unselected.
 */
package com.ixbeno.items.address

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class ItemAddressViewModel(name: String) : RecyclerItemViewModel<ItemAddressModel>() {

    private val itemModel = ItemAddressModel(name, false)

    override val initModel: ItemAddressModel
        get() = itemModel

}
