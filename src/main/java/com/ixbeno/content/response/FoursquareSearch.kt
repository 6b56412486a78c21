/*
 * Holds a list of Venue values as one BaseContent result.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class FoursquareSearch(val venues: List<Venue>): BaseContent()
