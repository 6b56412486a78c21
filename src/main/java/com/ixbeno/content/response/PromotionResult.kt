/*
 * Holds a coin balance, a VIP flag and a VIP expiry, all as strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class PromotionResult(
    val coins: String,
    val is_vip: String,
    val vip_expiry_date: String,
) : BaseContent()
