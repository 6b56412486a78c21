/*
 * Holds the fields of one moment as a data class extending BaseContent, with read-only properties;
 * counts, flags, coordinates and times are all kept as strings, so callers must parse them before
 * doing arithmetic or comparisons.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Only five properties are non-null: moment_type, realname, avatar, content_text and
 * content_images. Every other one, including final_comments and sugartalks_content_images, may be
 * null and needs a check. The generated equals, hashCode and copy use only these constructor
 * properties, not any state held in BaseContent.
 */
data class MomentsDetail(
    val user_id: String?,
    val moment_id: String?,
    val moment_type: String,
    val realname: String,
    val avatar: String,
    val sex: String?,
    val birthday: String?,
    val create_time: String?,
    val net_assets: String?,
    val education: String?,
    val content_text: String,
    val content_images: List<ImageModel>,
    val like_count: String?,
    val is_liked: String?,
    val user_type: String?,
    val is_verify: String?,
    val longitude: String?,
    val latitude: String?,
    val address: String?,
    val business_name: String?,
    val is_vip: String?,
    val final_comments: List<MomentsComment>?,
    val comments_count: String?,
    val is_anonymous: String?,
    val is_st_anonymous: String?,
    val is_top: String?,
    val ad_extra: String?,
    val nearby: String?,//距离
    val video_url: String?,
    val can_view_secret_info: String?,
    val birthday_timestamp: String?,//出生年月日时间戳

    val is_certified_student: String?,//是否是认证过的学生
    val sugartalks_id: String?,//新甜心Id
    val sugartalks_title: String?,//新甜心标题
    val content_description: String?,//新甜心介绍
    val answer_count: String?,//新甜心回答个数
    val lastanswer_time: String?,//新甜心最后回答时间
    val already_answer: String?,//是否已经回答
    val insert_index: String?,//插入的位置
    val answer_id: String?,//回答Id
    val answer_is_verify: String?,//是否验证了

    val sugartalks_content_images: List<ImageModel>?
):BaseContent()
