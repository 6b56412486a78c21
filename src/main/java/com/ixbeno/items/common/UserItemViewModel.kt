package com.ixbeno.items.common

import com.adgvcxz.recyclerviewmodel.h_2

class UserItemViewModel(initModel: ItemSimpleUserModel): h_2<ItemSimpleUserModel>() {
    override fun d(): ItemSimpleUserModel {
        return model
    }

    /**
     * Holds the instance passed in; d() always returns this same object.
     */
    private val model: ItemSimpleUserModel = initModel
}
