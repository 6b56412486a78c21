/*
 * Wraps one ItemSimpleUserModel as a list item; initModel always returns the model given to the
 * constructor.
 */
package com.ixbeno.items.common

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class UserItemViewModel(initModel: ItemSimpleUserModel): RecyclerItemViewModel<ItemSimpleUserModel>() {
    override val initModel: ItemSimpleUserModel get() {
        return userModel
    }

    private val userModel: ItemSimpleUserModel = initModel
}
