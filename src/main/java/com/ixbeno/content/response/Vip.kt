/*
 * Shared VIP flag: isVip is true only when is_vip is exactly "1".
 */
package com.ixbeno.content.response

interface Vip {
    val is_vip: String
    val isVip: Boolean get() = "1" == is_vip
}
