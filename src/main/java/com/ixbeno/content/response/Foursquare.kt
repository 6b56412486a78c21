/*
 * Pairs a Meta block with a FoursquareSearch body as one response.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class Foursquare(val meta: Meta, val response: FoursquareSearch) : BaseContent()
