/*
 * Place coordinates and distance; only the address may be null.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class FoursquareLocation(val address: String?, val lat: Double, val lng: Double, val distance: Int) : BaseContent()
