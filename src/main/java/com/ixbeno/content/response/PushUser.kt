/*
 * Holds one user's profile record as an immutable value, and lets it be passed wherever
 * BaseContent, SimpleUser or UserBirthday is expected. It does so by overriding avatar, birthday,
 * birthday_timestamp, realname, type and user_id.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Every property is a String, including counts, flags, coordinates and times, so callers must
 * parse them before doing arithmetic or comparisons. Only the String? properties accept null. As a
 * data class, equality and copy cover all constructor properties.
 */
data class PushUser(
        val audio_count: String,
        override val avatar: String,
        override val birthday: String,
        override val birthday_timestamp: String,
        val city: String,
        val contact_info_type: String,
        val country: String,
        val education: String?,
        val greeting_words: String,
        val images_count: String,
        val is_certified: String,
        val is_certified_student: String,
        val is_liked: String?,
        val is_open_block_message: String?,
        val is_verify: String,
        val is_vip: String,
        val last_login_time: String,
        val last_sort_mark: String?,
        val latitude: String,
        val log_type: String?,
        val longitude: String,
        val nearby: String,
        val net_assets: String?,
        val occupation: String,
        val online_date: String,
        override val realname: String,
        val recommended_score: String?,
        val send_sugar_time: String?,
        val sex: String,
        val sex_filter: String?,
        val signature: String,
        val sort_mark: String?,
        val state: String,
        override val type: String,
        override val user_id: String,
        val verify_type: String,
        val video_count: String,
        val vipuser_being_liked_me: String?
) : BaseContent(), SimpleUser, UserBirthday
