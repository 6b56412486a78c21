package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Foursquare's meta block; only the status code is kept.
 */
data class Meta(val code: Int = 0) : BaseContent()
