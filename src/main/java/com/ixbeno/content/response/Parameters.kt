/*
 * Holds a set of named app settings as one immutable value that extends BaseContent. Every setting
 * is a String with a default, so a partly filled or empty instance still carries a usable value
 * for each field, and callers must parse numeric-looking values such as counts and intervals
 * themselves.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Because every constructor parameter has a default, Parameters() with no arguments is valid. A
 * call that names only some parameters keeps the defaults for the rest; for example,
 * Parameters(list_limit = "50") keeps tapit_interval at "30".
 */
data class Parameters(
    val baby_old_user_welcome_sudynew_receive_coins: String = "",
    val baby_trial_switch: String = "1",
    val city_user_count_threshold: String = "",
    val daddy_old_user_welcome_sudynew_receive_coins: String = "",
    val eyecolor_is_skip: String = "1",
    val height_is_skip: String = "1",
    val is_force_verify_email: String = "0",
    val is_open_five_star_pass: String = "0",
    val list_limit : String =  "20",
    val live_is_skip: String = "1",
    val lookingfor_is_skip: String = "1",
    val moments_comment_restricted_b: String = "0",
    val moments_comment_restricted_d: String = "0",
    val moments_post_interval_baby: String = "300",
    val moments_post_interval_daddy: String = "300",
    val notvip_olduser_sudynew_welcome_popup_switch: String = "",
    val phone_is_skip: String = "1",
    val pulse_coins_refresh_cost: String = "10",
    val pulse_free_refresh_time: String = "1",
    val pulse_vip_refresh_time: String = "2",
    val register_receive_coins: String = "49",
    val share_activity_switch: String = "0",
    val sudynew_welcome_popup_discount_month : String = "",
    val sudytalks_answer_receive_coins: String = "",
    val sugar_talks_gift_coins_num : String = "",
    val sugartalks_answer_receive_coins : String = "",
    val tapit_cout_per_time: String = "10",
    val tapit_interval: String = "30",
    val tapit_skim_through_times_new : String = "20",
    val tapit_skim_through_times_old : String = "10",
    val tapit_skim_through_times_vip : String = "20",
    val view_secret_cost_count: String = "50",
    val vip_olduser_sudynew_welcome_popup_switch: String = "",
    val vip_show_upgrade_entrance: String = "",
    val vote_in_needed_number_baby: String = "",
    val vote_in_needed_number_daddy: String = "",
    val vote_out_needed_number_baby: String = "",
    val vote_out_needed_number_daddy: String = "",

    ) : BaseContent() {
    // Kotlin already generates a JVM getter named getBaby_trial_switch for the property, so this
    // function would clash with it. The JvmName moves this function to babyTrialSwitch on the JVM,
    // and Java code calls it by that name.
    @JvmName("babyTrialSwitch")
    fun getBaby_trial_switch() = baby_trial_switch

}
