/*
 * Holds an image URL, a spend time, a percentage and a completion flag, all as strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class CertifyDetail(
    val image_url: String,
    val spend_time: String,
    val beat_percentage: String,
    val is_completed: String,
) : BaseContent()
