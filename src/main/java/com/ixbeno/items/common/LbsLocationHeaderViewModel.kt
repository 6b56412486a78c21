package com.ixbeno.items.common

import com.adgvcxz.h_2

class LbsLocationHeaderViewModel : com.adgvcxz.recyclerviewmodel.h_2<h_2>() {
    override fun d(): h_2 {
        return model
    }

    /**
     * The header holds no data, so d() always returns this one empty model.
     */
    private val model = DefaultItemModel()

    class DefaultItemModel : h_2 {

    }
}
