/*
 * Data class carrying a coins count, held as a String, not a number.
 */
package com.ixbeno.utils

data class CoinPurchaseSuccess(val coins: String)
