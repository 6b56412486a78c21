package com.torririx.base.item

import com.adgvcxz.recyclerviewmodel.IDefaultView

/**
 * The binder for a row type a list does not know: a plain row, nothing bound.
 */
class DefaultItemView<T> : IDefaultView<T> {
    override val layoutId: Int = android.R.layout.simple_list_item_1
}
