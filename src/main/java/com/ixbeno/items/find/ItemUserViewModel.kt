/*
 * Wraps a UserInfo as a recycler item, building its model once at construction.
 */
package com.ixbeno.items.find

import com.adgvcxz.recyclerviewmodel.RecyclerItem
import com.ixbeno.content.response.UserInfo

class ItemUserViewModel(model: UserInfo) : RecyclerItem<ItemUserModel>() {

    override val initModel = ItemUserModel(model)
}
