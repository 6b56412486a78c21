/*
 * Recycler view model for the add-story row, whose initial model is a placeholder created once for
 * each instance.
 */
package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class AddStoryModel: RecyclerItemViewModel<com.adgvcxz.IModel>() {
    private val placeholderModel = AddStoryPlaceholder()

    override val initModel: com.adgvcxz.IModel get() = placeholderModel
}
