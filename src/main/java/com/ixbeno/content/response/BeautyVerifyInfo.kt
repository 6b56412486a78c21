/*
 * Holds verification flags, a time and image URLs, all as strings, in a BaseContent subtype.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class BeautyVerifyInfo(
    val is_verify: String,
    val beauty_verify_image_url: String,
    val change_beauty_verify_state: String,
    val change_beauty_verify_image_url: String,
    val beauty_verify_is_disabled: String,
    val verify_time: String,
): BaseContent()
