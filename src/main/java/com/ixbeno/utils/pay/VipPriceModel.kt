/*
 * Holds a VIP offer's price, saving, product id, item and title.
 */
package com.ixbeno.utils.pay

data class VipPriceModel(private val price: String, val save: Int, val id: String, val item: String, val title: String, val totalPrice: String)
