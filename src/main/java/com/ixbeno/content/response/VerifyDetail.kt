/*
 * Response data holding a verification image URL, time and completion flag, all as strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class VerifyDetail(val image_url: String,
                        val verify_time: String,
                        val is_completed: String) : BaseContent()
