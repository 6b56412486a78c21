/*
 * Holds the email subscription tags as a mutable list, empty by default.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class EmailSubscription(
    val tags: MutableList<String> = mutableListOf(),   // 邮件订阅
) : BaseContent()
