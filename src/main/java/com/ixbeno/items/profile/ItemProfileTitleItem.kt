package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.h_2

open class ItemProfileTitleItem(title: String) : h_2<ItemProfileTitleModel>() {

    /**
     * Built once from the constructor title; d() returns this same instance.
     */
    private val model: ItemProfileTitleModel = ItemProfileTitleModel(title)

    override fun d(): ItemProfileTitleModel {
        return model
    }

}
