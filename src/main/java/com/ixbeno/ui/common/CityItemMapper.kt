/*
 * Turns a tapped city row into a SetCity action carrying the row's name.
 */
package com.ixbeno.ui.common

import com.ixbeno.items.address.ItemAddressModel
import com.ixbeno.utils.SetCity
import io.reactivex.functions.Function

object CityItemMapper: Function<ItemAddressModel, SetCity> {
    override fun apply(it: ItemAddressModel) = SetCity(it.name)
}
