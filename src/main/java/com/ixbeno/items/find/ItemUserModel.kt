/*
 * Turns a UserInfo response into the display values of one user list row: media counts, a
 * greeting, a detail line, a verify icon and an activity line. All work happens once in init, and
 * activityText and verifyIcon can be set only inside the class.
 */
package com.ixbeno.items.find

import com.adgvcxz.ItemData
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.response.UserInfo
import com.ixbeno.utils.ex.formatDistance
import com.ixbeno.utils.ex.formatTimeInterval
import com.ixbeno.utils.ex.isSecret

class ItemUserModel(model: UserInfo) : ItemData {


    val userId: String
    val avatar: String
    val realName: String
    val vip: Boolean
    val imageCount: Int
    val videoCount: Int
    val audioCount: Int
    var activityText: String = ""
        private set
    val greeting: String
    val detail: String
    var verifyIcon: Int? = null
        private set
    val contactInfo: String

    // The names the list screens read vip and userId by.
    val isVip get() = vip

    @JvmName("userIdOf")
    fun getUserId() = userId

    init {
        userId = model.user_id
        avatar = model.avatar
        realName = model.realname
        vip = model.is_vip == "1"
        // A count that is not a valid integer, such as an empty string, becomes 0.
        imageCount = model.images_count.toIntOrNull() ?: 0
        videoCount = model.video_count.toIntOrNull() ?: 0
        audioCount = model.audio_count.toIntOrNull() ?: 0
        // An empty greeting falls back to the signature, and then to an empty string.
        greeting = if (model.greeting_words.isNotEmpty()) model.greeting_words else model.signature ?: ""

        // With no login time, one day before now in epoch seconds is used; for example, now
        // 1000000 gives 913600.
        val lastLoginTime = model.last_login_time ?: (System.currentTimeMillis() / 1000 - 24 * 3600).toString()
        val distance = model.nearby
        // Only type "b" users show contact_info_type.
        contactInfo = if (model.type == "b") model.contact_info_type else ""

        val onlineDate = model.online_date
        // An empty city, or either listed marker string, shows the localized no_disclosure text.
        val cityStr = model.city().let { if (it.isEmpty() || it == "保密" || it == "No Disclosure") ResourceUtils.getString(R.string.no_disclosure) else it }
        // Type "d" rows add net assets, hidden when isSecret holds, as in "age / assets / city";
        // other types show only "age / city". In each branch, is_verify "2" picks an icon.
        detail = when (model.type) {
            "d" -> {
                verifyIcon = if (model.is_verify == "2") R.mipmap.ic_income_list else null
                "${model.age()} / ${if (model.net_assets.isSecret()) ResourceUtils.getString(R.string.no_disclosure) else model.net_assets} / $cityStr"
            }

            else -> {
                verifyIcon = if (model.is_verify == "2") R.mipmap.ic_beauty_list else null
                "${model.age()} / $cityStr"
            }
        }

        activityText = lastLoginTime.formatTimeInterval().orEmpty()
        // Unless nearby is one of the two listed values, the distance is put first, giving
        // "distance | time".
        if (model.nearby != "999999999.000" && model.nearby != "999999999") {
            activityText = "${distance.formatDistance()} | $activityText"
        }

    }
}
