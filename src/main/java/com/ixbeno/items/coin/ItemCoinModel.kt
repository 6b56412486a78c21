package com.ixbeno.items.coin

import com.adgvcxz.IModel
/**
 * Display-ready strings for one coin price row; off stays empty without a discount.
 */
data class ItemCoinModel(

    val coins: String,

    val off: String,

    val price: String,

    val id: String

) : IModel {
    // The name the coin row reads the product id under.
    val priceId get() = id
}
