package com.ixbeno.items.common

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel as h_2
class UserItemViewModel(initModel: ItemSimpleUserModel): h_2<ItemSimpleUserModel>() {
    override val initModel: ItemSimpleUserModel get() {
        return userModel
    }

    /**
     * Holds the instance passed in; d() always returns this same object.
     */
    private val userModel: ItemSimpleUserModel = initModel
}
