/*
 * Open view model for a section title row. Its model is created once from the title and served as
 * the initial state, and subclasses supply fixed titles.
 */
package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
open class ItemProfileTitleItem(title: String) : RecyclerItemViewModel<ItemProfileTitleModel>() {

    private val titleModel: ItemProfileTitleModel = ItemProfileTitleModel(title)

    override val initModel: ItemProfileTitleModel get() {
        return titleModel
    }

}
