package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * 节日申领限时活动
 */
data class ChineseActivity(
    val is_open: String,
    val description: String,
    val is_get_gift: String,
) : BaseContent()
