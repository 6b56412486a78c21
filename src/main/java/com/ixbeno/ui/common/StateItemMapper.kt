/*
 * Turns a tapped state row into a SetState action carrying the row's name.
 */
package com.ixbeno.ui.common

import com.ixbeno.items.address.ItemAddressModel
import com.ixbeno.utils.SetState
import io.reactivex.functions.Function

object StateItemMapper: Function<ItemAddressModel, SetState> {
    override fun apply(it: ItemAddressModel) = SetState(it.name)
}
