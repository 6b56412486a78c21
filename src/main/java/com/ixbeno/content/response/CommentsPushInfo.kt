package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Every field, including the yes/no flags such as deleted, read, anonymous and video, is a String
 * with no default, so flags compare as text and all sixteen values are required.
 */
data class CommentsPushInfo(
    val message_id: String,                 // 消息 id
    val target_user_name: String,           // 用户名称
    val target_user_avatar: String,         // 用户头像
    val target_user_is_anonymous: String,   // 用户在动态下评论，是否匿名
    val target_user_id: String,             // 用户id
    val target_moment_id: String,           // 动态 id
    val target_moment_image: String,        // 动态封面
    val target_comment_id: String,          // 评论 id
    val target_comment_content: String,     // 评论内容
    val target_moment_is_deleted: String,   // 动态是否被删除
    val target_comment_is_deleted: String,  // 评论是否被删除
    val is_readed: String,                  // 该消息是否被阅读
    val msg_type: String,                   // 消息类型
    val target_user_anonymous_name: String, // 匿名用户名称
    val target_user_anonymous_avatar: String, // 匿名用户头像
    val target_moment_is_video: String      // 动态是否是视频
) : BaseContent()
