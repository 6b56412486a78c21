package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel

/**
 * A profile detail row: an icon and a text (shown by ItemProfileInfoView).
 */
abstract class BaseDetailViewModel : RecyclerItemViewModel<ItemProfileInfoModel>()
