/*
 * Same Meta-plus-body shape as Foursquare, but with an Explore body.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class FoursquareExplore(val meta: Meta, val response: Explore) : BaseContent()
