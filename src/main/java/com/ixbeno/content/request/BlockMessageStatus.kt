/*
 * Reply content with two string flags, blockmessage_is_open and being_liked.
 */
package com.ixbeno.content.request

import com.ixbeno.content.BaseContent

data class BlockMessageStatus(
    val blockmessage_is_open: String,
    val being_liked: String
) : BaseContent()
