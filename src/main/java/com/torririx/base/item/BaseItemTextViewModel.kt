package com.torririx.base.item

import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel

/** The model of a row that shows one text. */
class BaseItemTextModel(val value: String) : IModel

/** A row that shows one text ([value]). */
open class BaseItemTextViewModel(value: String) : RecyclerItemViewModel<BaseItemTextModel>() {
    override val initModel = BaseItemTextModel(value)
}
