/*
 * Holds one user record as strings and turns it into a list-item view model. viewModel() builds a
 * one-line summary from age, place, an optional assets or education tag and occupation, maps the
 * string flags to booleans and a verification type, and wraps the resulting ItemTapItModel in an
 * ItemTapItViewModel.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent
import com.ixbeno.items.tapit.ItemTapItModel
import com.ixbeno.items.tapit.ItemTapItViewModel
import com.ixbeno.utils.Translator
import com.ixbeno.utils.enums.VerifyType

data class TapitUser (
    override val user_id: String,
    override val avatar: String,
    val sex: String,
    override val type: String,
    override val realname: String,
    val is_vip: String,
    val city: String,
    val occupation: String,
    val net_assets: String,
    val signature: String,
    val verify_type: String,
    val is_verify: String,
    override val birthday: String,
    val longitude: String,
    val latitude: String,
    val education: String,
    val country: String,
    val state: String,
    val images_count: String,
    val video_count: String,
    val audio_count: String,
    val greeting_words: String,
    override val birthday_timestamp: String,
    val is_mutual_ike: String

) : BaseContent(), SimpleUser, UserBirthday {

    /**
     * Lists every constructor property in declaration order.
     */
    override fun toString(): String {
        return "TapitUser(user_id=$user_id, avatar=$avatar, sex=$sex, type=$type, " +
                "realname=$realname, is_vip=$is_vip, city=$city, occupation=$occupation, " +
                "net_assets=$net_assets, signature=$signature, verify_type=$verify_type, " +
                "is_verify=$is_verify, birthday=$birthday, longitude=$longitude," +
                " latitude=$latitude, education=$education, country=$country," +
                " state=$state, images_count=$images_count, video_count=$video_count," +
                " audio_count=$audio_count, greeting_words=$greeting_words," +
                " birthday_timestamp=$birthday_timestamp, is_mutual_ike=$is_mutual_ike" +
                ")"
    }


    fun viewModel() : ItemTapItViewModel {

        // Only the first non-empty of city, state and country is used, so city "" and state "CA"
        // gives " / CA"; if all three are empty, location stays empty.
        var location = ""
        if (city.isNotEmpty()){
            location = " / $city"
        } else if (state.isNotEmpty()){
            location = " / $state"
        } else if (country.isNotEmpty()){
            location = " / $country"
        }

        var edu = ""
        // For type "d" the tag is net_assets, shown only on an exact match with one of the listed
        // values; for any other type it is the translated education. Unlisted values leave edu
        // empty.
        if (type == "d") {
            if (net_assets == "$200K+" || net_assets == "$350K+" || net_assets == "$500K+" || net_assets == "$1M+" || net_assets == "Net assets are $1M+") {
                edu = " / $net_assets"
            }
        } else {
            if (education == "Bachelors Degree" || education == "Graduate Degree" || education == "PhD/Post Doctoral" || education == "学士学历" || education == "硕士学历" || education == "博士学历") {
                edu = " / ${Translator.translateEducation(education)}"
            }
        }

        // With age() 30, location " / Paris", no tag and occupation "保密", baseInfo is "30 /
        // Paris,"; the comma is kept even when occupation is hidden. Only is_verify "2" counts as
        // verified, and then any verify_type other than "daddy_income" maps to BEAUTY.
        val model = ItemTapItModel(
            id = user_id,
            username = realname,
            avatar = avatar,
            isDaddy = type == "d",
            isVip = is_vip == "1",
            baseInfo = "${age()}" + location + edu + "," + (if (occupation != "No Disclosure" && occupation != "保密") occupation else "") ,
            remark = "asdasd",
            verifyType = if (is_verify != "2") VerifyType.NONE else if (verify_type == "daddy_income") VerifyType.INCOME else VerifyType.BEAUTY,
            isLikeMe = is_mutual_ike == "1"
        )

        return ItemTapItViewModel(model)
    }
}
