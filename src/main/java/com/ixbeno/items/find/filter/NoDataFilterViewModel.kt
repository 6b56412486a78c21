package com.ixbeno.items.find.filter

import com.adgvcxz.IModel
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel

/**
 * The last row of a find list whose saved filter is not the default one: no more users, expand the
 * filter.
 */
class NoDataFilterViewModel : RecyclerItemViewModel<NoDataFilterViewModel.Model>() {
    object Model : IModel

    override val initModel = Model
}
