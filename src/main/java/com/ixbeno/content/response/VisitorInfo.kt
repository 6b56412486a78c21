package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * 该蜜友的来访记录信息
 */
data class VisitorInfo(val unread_count: String,
                       val list_infos: List<VisitorUser>)
    : BaseContent()
