/*
 * Adds an expiry timestamp to Vip and derives isVip from the raw flag plus that timestamp.
 */
package com.ixbeno.content.response

interface UserVip : Vip {
    // vip_expiry_date 是时间戳，比如"1566824520"。这个字段的含义代表着VIP的有效期。
    val vip_expiry_date: String
    override val isVip: Boolean
        get() {
            val expiryDate = try {
                // Compares in seconds; a value that fails to parse counts as unexpired.
                vip_expiry_date.toLong() >= System.currentTimeMillis() / 1000
            } catch (e: Exception) {
                true
            }
            return ("1" == is_vip) && expiryDate
        }
}
