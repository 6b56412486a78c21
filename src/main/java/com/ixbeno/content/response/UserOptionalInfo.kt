/*
 * Holds a user's optional profile attributes as plain strings, plus a nullable list of
 * SelfQuestion entries, in a data class extending BaseContent.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Every field except self_questions is a non-null String that callers must supply; only
 * self_questions may be null.
 */
data class UserOptionalInfo(
    val ethnicity: String,
    val height: String,
    val body_type: String,
    val eye_color: String,
    val hair_color: String,
    val smoking: String,
    val drinking: String,
    val children_count: String,
    val relationship: String,
    val tags: String,
    val greeting_words: String,
    val live_status: String,
    val looking_for: String,
    val ideal_date: String,
    val self_questions: List<SelfQuestion>?
) : BaseContent()
