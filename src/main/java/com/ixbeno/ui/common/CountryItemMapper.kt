/*
 * Turns a tapped country row into a SetCountry action carrying the row's name.
 */
package com.ixbeno.ui.common

import com.ixbeno.items.address.ItemAddressModel
import com.ixbeno.utils.SetCountry
import io.reactivex.functions.Function

object CountryItemMapper: Function<ItemAddressModel, SetCountry> {
    override fun apply(it: ItemAddressModel) = SetCountry(it.name)
}
