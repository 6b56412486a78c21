/*
 * Holds a place as country, state and city, labelled by its most specific non-empty part.
 */
package com.ixbeno.ui.meetup

data class GeoLocation(
    val country: String,
    val state: String,
    val city: String
) {
    val displayName get() = when {
        city.isNotEmpty() -> city
        state.isNotEmpty() -> state
        else -> country
    }

    fun isEmpty(): Boolean
        = country.isEmpty() && state.isEmpty() && city.isEmpty()
}
