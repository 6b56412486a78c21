package com.ixbeno.content.response

import com.ixbeno.UserService
import com.ixbeno.content.BaseContent
import com.ixbeno.utils.enums.MessagePermission

/**
 * Only self_questions and blockmessage_is_open have defaults, so only they may be omitted when
 * constructing. Counts, flags and times are all kept as String. Being a data class, equality and
 * hashCode cover every field, so changing a var changes the hash.
 */
data class UserDetail(
    var image_urls: List<ImageUrl>,
    var beauty_img: String,
    var is_liked: String,
    var sugar_count: String,
    var tags: String,
    var moments_images: List<MomentsImage>,
    var ethnicity: String,
    var height: String,
    var body_type: String,
    var eye_color: String,
    var hair_color: String,
    var smoking: String,
    var drinking: String,
    var children_count: String,
    var relationship: String,
    var income_verify_content: String,
    var sugar_detail: List<ProfileSugar>,
    var cost_coins_count: String,
    var voice_url: String,
    var voice_id: String,
    var voice_length: String,
    var nearby: String,
    var send_sugar_time: String,
    var sex_filter: String,
    var last_login_time: String,
    var regist_date: String,
    var video_url: String,
    var video_frame_image: String,
    var video_length: String,
    var video_id: String,
    var can_view_secret_info: String,
    var images_count: String,
    var video_count: String,
    var audio_count: String,
    var contact_info: List<ContactInfo>,
    var can_view_contact_info: String,
    var is_follow: String,
    var greeting_words: String,
    var live_status: String,
    var looking_for: String,
    var ideal_date: String,
    var sugar_send_detail: List<ProfileSugar>,
    var sugar_increase_last_three_days: String,
    var sugar_send_last_three_days: String,
    var language: String,
    val self_questions: List<SelfQuestion> = emptyList(),
    var blockmessage_is_open: String = "0",
) : BaseContent() {
    /**
     * Whether the signed-in user may message this profile (or send it sugar): the user's own
     * message permission.
     */
    val message_permission: MessagePermission get() = UserService.messagePermission

    val sugar_message_permission: MessagePermission get() = UserService.messagePermission
}
