package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * 到期时间
 */
data class VipExpiryDate(val vip_expiry_date: String) : BaseContent()
