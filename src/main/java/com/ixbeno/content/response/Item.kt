/*
 * Wraps exactly one non-null Venue as a BaseContent item.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class Item(val venue: Venue): BaseContent()
