/*
 * Pairs a venue name with its FoursquareLocation as one BaseContent item.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class Venue(
    val name: String,
    val location: FoursquareLocation
) : BaseContent()
