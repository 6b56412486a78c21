package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Holds is_verify, an image URL and verify_time, each as a string.
 */
data class IncomeVerifyInfo(
        val is_verify: String,
        val income_verify_image_url: String,
        val verify_time: String): BaseContent()
