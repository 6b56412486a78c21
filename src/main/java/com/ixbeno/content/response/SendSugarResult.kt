/*
 * Carries the succeed and has_sugar outcomes of a send, both as strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class SendSugarResult(
    val succeed: String,
    val has_sugar: String,
) : BaseContent()
