/*
 * Reply carrying a story's id; story_id is "" when the key is absent.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class StoryId(val story_id: String = "") : BaseContent()
