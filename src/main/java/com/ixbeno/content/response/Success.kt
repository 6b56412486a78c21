package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Reply of calls that only report success: success is "1" when done.
 */
data class Success(val success: String = "") : BaseContent()
