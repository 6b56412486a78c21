/*
 * Each ban field is nullable text; a missing field keeps its "0" default, and each accessor turns
 * the text into an Int.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Remaining ban time per feature, in seconds as text; 0 means allowed.
 */
open class BasePrivilege : BaseContent() {
    val message_forbidden: String? = "0"
    val story_forbidden: String? = "0"
    val moments_forbidden: String? = "0"
    val board_forbidden: String? = "0"

    /**
     * Null or unparsable text, for example "" or "1.5", gives 0, so a malformed value counts as
     * allowed.
     */
    fun messageForbidden(): Int = message_forbidden?.toIntOrNull() ?: 0

    fun storyForbidden(): Int = story_forbidden?.toIntOrNull() ?: 0

    fun momentsForbidden(): Int = moments_forbidden?.toIntOrNull() ?: 0

    fun boardForbidden(): Int = board_forbidden?.toIntOrNull() ?: 0
}
