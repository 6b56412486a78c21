/*
 * Mutable state for the address picker: jump letters, chosen country, state and city, and current
 * page.
 */
package com.ixbeno.ui.common

import com.adgvcxz.ItemData
data class ChooseAddressModel(var letters: List<String>, var country: String = "", var state: String = "", var city: String = "", var current: Int = 0) : ItemData
