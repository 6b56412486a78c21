/*
 * Links a question id to the answer given, both kept as strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class SelfQuestion(
    val question_id: String,
    val answer: String
): BaseContent()
