/*
 * Wraps a list of Item entries, each holding one Venue.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class Group(val items: List<Item>): BaseContent()
