/*
 * Builds the update_info request body, with every field as text, seeded from the loaded
 * UserProfile and UserDetail; the reply is read as Success. Being an IModel, the same object can
 * also serve as a view state.
 */
package com.ixbeno.content.request

import com.adgvcxz.IModel
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile

/**
 * The editable profile fields; the edit screen changes them in place and sends them all.
 */
data class UpdateInfo(
    var net_assets: String,
    var education: String,
    var relationship: String,
    var sex_filter: String,
    var height: String,
    var body_type: String,
    var looking_for: String,
    var eye_color: String,
    var hair_color: String,
    var ethnicity: String,
    var live_status: String,
    var children_count: String,
    var smoking: String,
    var drinking: String,
    var realname: String,
    var language: String,
    var greeting_words: String,
    var signature: String,
    var ideal_date: String,
    var occupation: String,
    var birthday: String,
    var birthday_timestamp: String,
    var country: String,
    var state: String,
    var city: String
) : RequestModel<Success>(), IModel {

    /**
     * The arguments are positional and every one is a String, so swapping two of them still
     * compiles but sends one field's value under another's name. profile supplies net_assets,
     * education, sex_filter, realname, signature, occupation, birthday, birthday_timestamp,
     * country, state and city; detail supplies all the others.
     */
    constructor(profile: UserProfile, detail: UserDetail) : this(
        profile.net_assets, profile.education, detail.relationship, profile.sex_filter, detail.height,
        detail.body_type, detail.looking_for, detail.eye_color, detail.hair_color, detail.ethnicity,
        detail.live_status, detail.children_count, detail.smoking, detail.drinking, profile.realname,
        detail.language, detail.greeting_words, profile.signature, detail.ideal_date, profile.occupation,
        profile.birthday, profile.birthday_timestamp, profile.country, profile.state, profile.city
    )

    override val api_name: String = "update_info"

    override fun response(): Class<Success> = Success::class.java
}
