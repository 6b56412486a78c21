package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel

/**
 * A profile row of plain text (shown by ItemProfileNormalInfoView); the rows call it ItemProfileItem.
 * A row gives its model as initModel or, under its other name, as signatureState.
 */
abstract class ItemProfileNormalInfoViewModel : RecyclerItemViewModel<ItemProfileNormalInfoModel>() {

    open val signatureState: ItemProfileNormalInfoModel get() = initModel

    override val initModel: ItemProfileNormalInfoModel get() = signatureState
}

typealias ItemProfileItem = ItemProfileNormalInfoViewModel

typealias ContentModel = ItemProfileNormalInfoModel
