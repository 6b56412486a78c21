/*
 * Holds one task row's display state; only complete is mutable after creation.
 */
package com.ixbeno.items.coin

import com.adgvcxz.IModel
data class ItemFreeCoinModel(

    val id: String,

    val title: String,

    val subTitle: String,

    val coins: String,

    val type: String,

    val workedDays: Int,

    var complete: Boolean,

    val needCompleteDetail: Boolean


) : IModel
