/*
 * Holds one moment record from a response, with the poster's profile, the content text, images and
 * video, location, counters and flags. Counts, times and yes/no flags are all kept as strings, and
 * only some fields are nullable. Overriding birthday, birthday_timestamp, is_vip and is_deleted
 * lets the record serve as UserBirthday, Vip and DeletedContent.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * final_comments and is_deleted are var, so they can change after construction, and is_deleted
 * starts as false unless it is passed in; because this is a data class, changing either one also
 * changes equals and hashCode.
 */
data class Moments(
    val ad_extra: String?,
    val address: String,
    val already_answer: String,
    val answer_count: String,
    val answer_id: String,
    val answer_is_verify: String,
    val avatar: String,
    override val birthday: String,
    override val birthday_timestamp: String,
    val business_name: String?,
    val can_view_secret_info: String?,
    val comments_count: String?,
    val content_description: String,
    val content_images: List<ImageModel>,
    val content_text: String,
    val create_time: String,
    val education: String,
    var final_comments: List<MomentsComment>,
    val insert_index: String,
    val is_anonymous: String,
    val is_certified_student: String,
    val is_liked: String?,
    val is_st_anonymous: String,
    val is_top: String?,
    val is_verify: String,
    override val is_vip: String,
    val lastanswer_time: String,
    val latitude: String,
    val level: String,
    val like_count: String?,
    val longitude: String,
    val moment_id: String,
    val moment_type: String,
    val nearby: String?,
    val net_assets: String,
    val realname: String,
    val sex: String,
    val sugartalks_content_images: List<Any>,
    val sugartalks_id: String,
    val sugartalks_title: String,
    val user_id: String,
    val user_type: String,
    val verify_type: String,
    val video_url: String?,
    override var is_deleted: Boolean = false,
    val topic_id: String,
    val topic_title: String,
    val is_recommend: String
) : BaseContent(), UserBirthday, Vip, DeletedContent
