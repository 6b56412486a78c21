/*
 * Immutable row state holding an address name and a selection flag.
 */
package com.ixbeno.items.address

import com.adgvcxz.IModel
data class ItemAddressModel(val name: String, val selected: Boolean): IModel
