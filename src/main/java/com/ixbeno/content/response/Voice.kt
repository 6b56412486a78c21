/*
 * Carries one voice clip's URL, id and length, each defaulting to empty.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class Voice(
        val voice_url: String = "",
        val voice_id: String = "",
        val voice_length: String = ""
) : BaseContent()
