/*
 * Header view model whose initModel is always the single empty DefaultItemModel held in item.
 */
package com.ixbeno.items.common

import com.adgvcxz.IModel
class LbsLocationHeaderViewModel : com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<IModel>() {
    override val initModel: IModel get() {
        return item
    }

    private val item = DefaultItemModel()

    class DefaultItemModel : IModel {

    }
}
