/*
 * Holds one user's profile as raw string fields, with numbers, coordinates and flags left
 * unparsed; the fields marked override supply the properties required by SimpleUser, Vip,
 * UserBirthday and UserCity, so one instance can be passed wherever any of those types is
 * expected.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * Implements Vip rather than UserVip, so it has no vip_expiry_date and gets no expiry check from
 * UserVip.
 */
data class UserProfile(
    val age: String,
    override val avatar: String,
    override val birthday: String,
    override val birthday_timestamp: String,
    override val city: String,
    override val country: String,
    val education: String,
    val is_certified: String,
    val is_certified_student: String,
    val is_passed_by_admin: String,
    val is_verify: String,
    override val is_vip: String,
    val last_login_time: String,
    val latitude: String,
    val longitude: String,
    val nearby: String,
    val net_assets: String,
    val occupation: String,
    override val realname: String,
    val send_sugar_time: String,
    val sex: String,
    val sex_filter: String,
    val signature: String,
    override val state: String,
    override val type: String,
    override val user_id: String,
    val verify_type: String
) : BaseContent(), SimpleUser, Vip, UserBirthday, UserCity
