package com.ixbeno.items.find

import com.sudy.les.R
import com.torririx.base.util.extensions.ResourceUtils
import com.ixbeno.content.response.RecommendUser
import com.ixbeno.utils.enums.ContactIcons
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.formatDistance
import com.ixbeno.utils.ex.formatTimeInterval
import com.ixbeno.utils.ex.isSecret

/**
 * The hot-user card of a recommended user: base info as on the nearby list (age / net assets /
 * place for "d" users, age / place for others), then distance | last login; the verify badge only
 * for is_verify "2"; the contact icon (-1 = none) only for "b" users with a contact type; the
 * "recommended" tip when the server gave a positive score.
 */
fun RecommendUser.toItemHotUserModel(): ItemHotUserModel {
    val place = listOf(city, state, country).firstOrNull { it.isNotEmpty() }.orEmpty()
    val placeText = if (place.isEmpty() || place == "保密" || place == "No Disclosure") ResourceUtils.getString(R.string.no_disclosure) else place
    val baseInfo = if (type == "d") {
        "${age()} / ${if (net_assets.isSecret) ResourceUtils.getString(R.string.no_disclosure) else net_assets} / $placeText"
    } else {
        "${age()} / $placeText"
    }
    val lastLogin = last_login_time.formatTimeInterval()
    val baseInfo2 = if (nearby != "999999999.000" && nearby != "999999999" && nearby.isNotEmpty()) "${nearby.formatDistance()} | $lastLogin" else lastLogin
    return ItemHotUserModel(
            userId = user_id,
            username = realname,
            avatar = avatar,
            baseInfo = baseInfo,
            verifyType = if (is_verify != "2") VerifyType.NONE else if (verify_type == "daddy_income") VerifyType.INCOME else VerifyType.BEAUTY,
            isVip = is_vip == "1",
            contact = if (type == "b" && contact_info_type.isNotEmpty()) ContactIcons.iconForContactType(contact_info_type) else -1,
            imageCount = images_count.toIntOrNull() ?: 0,
            videoCount = video_count.toIntOrNull() ?: 0,
            voiceCount = audio_count.toIntOrNull() ?: 0,
            recommendContent = if ((recommended_score.toDoubleOrNull() ?: 0.0) > 0) R.string.recommend else 0,
            baseInfo2 = baseInfo2,
            sexFilter = sex_filter,
            isLike = is_liked == "1",
            onlineDate = online_date
    )
}
