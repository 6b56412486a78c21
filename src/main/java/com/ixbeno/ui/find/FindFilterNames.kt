package com.ixbeno.ui.find

/** The place the filter shows: the first non-empty of city, state and country (UserCity.city()). */
val FindFilterModel.cityName get() = city()
