package com.ixbeno.items.sugar

import com.adgvcxz.recyclerviewmodel.h_2

class ItemSugarViewModel(private val initModel: ItemSugarModel) : h_2<ItemSugarModel>() {

    /**
     * Always returns the model given at construction; nothing here replaces it.
     */
    override fun d(): ItemSugarModel = initModel
}
