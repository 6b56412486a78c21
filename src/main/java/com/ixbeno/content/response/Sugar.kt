/*
 * Holds one sugar item's fields as plain data extending BaseContent, with no behavior of its own.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Every field, flags and numbers included, stays a String with no parsing or defaults.
 */
data class Sugar(
    val equal_to_coin_num: String,
    val equal_to_datum_num: String,
    val is_datum_sugar: String,
    val is_function_sugar: String,
    val sugar_big_pic: String,
    val sugar_icon: String,
    val sugar_id: String,
    val sugar_subject: String,
    val sugar_summary: String,
    val sugar_summary_bg: String,
    val sugar_type: String
) : BaseContent()
