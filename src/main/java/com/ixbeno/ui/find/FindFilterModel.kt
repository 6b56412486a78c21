/*
 * Holds the mutable find-filter values; country, state and city satisfy UserCity, and the defaults
 * are ages 18–80, distance 500 and contact off.
 */
package com.ixbeno.ui.find

import com.adgvcxz.IModel
import com.ixbeno.content.response.UserCity

data class FindFilterModel(
    var online: String = "3",
    override var country: String = "",
    override var state: String = "",
    override var city: String = "",
    var minAge: Int = 18,
    var maxAge: Int = 80,
    var distance: Int = 500,
    var contact: Boolean = false
) : IModel, UserCity
