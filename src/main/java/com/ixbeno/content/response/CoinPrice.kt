/*
 * Describes one coin purchase option as a data class extending BaseContent.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Every field, counts and amounts included, is held as a String rather than a number.
 */
data class CoinPrice(val price_id: String, val price_discount: String, val coins_num: String, val is_there_activities: String,
                     val activity_subject: String, val activity_summary: String, val gift_coins_num: String, val price: String): BaseContent()
