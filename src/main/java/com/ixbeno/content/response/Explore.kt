/*
 * Response payload that wraps a list of Group values as one BaseContent.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class Explore(val groups: List<Group>) : BaseContent()
