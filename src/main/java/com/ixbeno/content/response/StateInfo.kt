package com.ixbeno.content.response

/**
 * Flags and counts are all kept as strings, so compare them as text, such as "1", not as numbers.
 * Equality covers only these constructor fields, not BasePrivilege state, and it changes whenever
 * a var field such as isRequest is reassigned.
 */
data class StateInfo(
    val is_third_user: String,
    val income_certified: String,
    val beauty_certified: String,
    val message_noti_switch: String, // 1:On , 0:Off
    val is_passed_by_admin: String, // 0:Unverified , 1:Verified , -1:Unfulfill
    val can_send_moment_number: String,
    var isRequest: Boolean,
    val is_certified_email: String, // 0:Unverified , 1:Verified , -1:Unfulfill
    val sex_filter: String, // 1:异性 , 2:同性, 3:全部
    val beauty_verify_is_disabled: String,
    val change_beauty_verify_state: String,
    var contact_remaining_views : String = "0",
    var secret_remaining_views : String = "0",
    val regist_date_switch_on : String = "1",
    val profile_degree_of_completion: String = "30",
    val has_moments: String = "0", // 是否有回复朋友圈或创建朋友圈
    val has_video: String = "0", // 是否上传过视频
    val has_sent_sugar: String = "0", // 是否发过糖果
    val vip_vote_out_times: String = "0", // 点赞排行次数 VIP 专属 (1 : 有次数 / 0 : 无次数)
    val is_featured: String = "0", // 1 : 置顶功能启用 / 0 : 未购买置顶功能
    val feature_expiry_date: String = "", // 置顶功能到期时间
    val pulse_refresh_times: String = "0",
    val user_sid: String = "",
    val sugartalks_answer_novip_post_count: String = "1", // 是否能再回答糖果提问 VIP 专属 (0 : 已用过一次 / 1 : 次数重置)
    val is_open_control_who_see_you: String = "0",
    val blockmessage_is_open: String = "0", // 是否启用防骚扰功能 VIP 专属 (1 : 启用 / 0 : 未启用)
    val deleted_account_count: String,
    var is_purchased_vip : String
) : BasePrivilege() {
}
