package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * 动态评论内容
 */

data class MomentsComment(
        // 评论id
        val comment_id: String,

        // 评论用户id
        val begins_user_id: String,
        // 评论用户名
        val begins_user_name: String,
        // 评论用户是否匿名
        val begins_user_is_anonymous: String,

        // 写评论用户是否匿名
        val writer_is_anonymous: String,

        // 评论用户头像
        val begins_user_avatar: String,

        // 回复评论用户id
        val to_user_id: String,

        // 回复评论用户名
        val to_user_name: String?,

        // 回复评论用户是否匿名
        val to_user_is_anonymous: String,

        // 回复评论用户头像
        val to_user_avatar: String?,

        // 内容
        val comment_content: String,

        // 创建时间
        val create_time: String,

        // 是否已删除
        override var is_deleted: Boolean = false
): BaseContent(), DeletedContent
