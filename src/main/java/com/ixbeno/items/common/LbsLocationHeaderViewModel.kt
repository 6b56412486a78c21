package com.ixbeno.items.common

import com.adgvcxz.IModel
import com.adgvcxz.IModel as h_2
class LbsLocationHeaderViewModel : com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<IModel>() {
    override val initModel: IModel get() {
        return item
    }

    /**
     * The header holds no data, so d() always returns this one empty model.
     */
    private val item = DefaultItemModel()

    class DefaultItemModel : h_2 {

    }
}
