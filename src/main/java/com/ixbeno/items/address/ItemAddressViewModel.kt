package com.ixbeno.items.address

import com.adgvcxz.recyclerviewmodel.RecyclerItem

class ItemAddressViewModel(name: String) : RecyclerItem<ItemAddressModel>() {

    /**
     * Selection starts false, and state always returns this one instance.
     */
    private val model = ItemAddressModel(name, false)

    override val state: ItemAddressModel
        get() = model

}
