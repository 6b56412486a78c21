package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Holds the is_follow flag as a string rather than a Boolean.
 */
data class IsLike(val is_follow: String): BaseContent()
