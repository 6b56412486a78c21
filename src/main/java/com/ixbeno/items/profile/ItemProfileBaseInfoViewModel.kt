/*
 * Builds the header model for a profile list item from a UserProfile: a gender / age / city line,
 * plus a line of last-login time and distance for anyone other than the signed-in user. Both lines
 * drop empty parts before joining, so no separator stands next to a blank. formatElapsedTime turns
 * the seconds since last login into a minute, hour or day string, or a recent label past one week.
 */
package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.resString
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.UserProfile
import com.ixbeno.utils.enums.GenderCheck
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.ex.distance
import kotlin.math.max
import com.ixbeno.utils.ex.app
import com.ixbeno.utils.ex.formatDistance

class ItemProfileBaseInfoViewModel(user: UserProfile) : RecyclerItemViewModel<ItemProfileBaseInfoModel>() {

    override val initModel: ItemProfileBaseInfoModel

    init {
        val basic = listOf(
            if(GenderCheck.isMale(user.sex)) R.string.male.resString() else R.string.female.resString(),
            user.age().toString(),
            user.city()
        )
            .filter {
            it.isNotEmpty()
        }.joinToString(" / ") { it }
        val last = UserService.instance.user
        // The login line stays empty when the profile's user_id matches the stored current user,
        // so one's own profile shows no activity or distance.
        initModel = if (last?.user_id != user.user_id) {
            // A missing or non-numeric last_login_time counts as 0, which makes the elapsed value
            // very large and lands it in the past-a-week branch.
            val times = (System.currentTimeMillis() / 1000 - (user.last_login_time.toIntOrNull() ?: 0)).toInt()
            val login = listOf(
                formatElapsedTime(times),
                formatDistance(user.nearby)
            )
                .filter {
                it.isNotEmpty()
            }.joinToString(" | ") { it }
            ItemProfileBaseInfoModel(basic, login)
        } else {
            ItemProfileBaseInfoModel(basic, "")
        }
    }

    private fun formatElapsedTime(diff: Int): String {
        return try {
            // Negative differences clamp to 0 and then read as one minute. For example, 150 s
            // gives 2 minutes, while 7200 s gives 120 minutes, so the hour branch prints 2.
            var minutes = max(diff, 0) / 60
            if (minutes < 60) {
                //分钟
                if (minutes < 1) {
                    minutes = 1
                }
                String.format(app.getString(R.string.moment_comment_min), minutes)
            } else if (minutes < 24 * 60) {
                //小時
                String.format(app.getString(R.string.moment_comment_h), minutes / 60)
            } else if (minutes < 7 * 24 * 60) {
                //天
                String.format(app.getString(R.string.moment_comment_d), minutes / 60 / 24)
            } else {
                app.getString(R.string.near_by_recent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            // If formatting throws, the text falls back to the one-minute string.
            String.format(app.getString(R.string.moment_comment_min), 1)
        }
    }

}
