/*
 * Concrete moment row view model for ItemMomentsModel, with no added behavior.
 */
package com.ixbeno.items.moments

class ItemMomentsViewModel(model: ItemMomentsModel)
    : BaseItemMomentsViewModel<ItemMomentsModel>(model)
