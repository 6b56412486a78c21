/*
 * Wraps a single coin count, kept as a String, in BaseContent.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class CoinNumber(
    val coins_count:String
) :BaseContent()
