/*
 * Renders the weekly list, turning each WeeklyUser into one row. The row shows the week's date
 * range, the hottest user counted by received sugars, and the richest user counted by spent coins.
 * With Simplified Chinese, both ends of the date range go through the shared dateFormat. Otherwise
 * each end is written as an ordinal day followed by a month name from the months array. Both users
 * become ItemRankingUserModel with an empty ranking and are combined into one ItemWeeklyUserModel.
 */
package com.ixbeno.ui.find.ranking

import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.WeeklyUser
import com.ixbeno.dateFormat
import com.ixbeno.isChineseSimplified
import com.ixbeno.items.find.ItemRankingUserModel
import com.ixbeno.items.find.ItemWeeklyUserModel
import com.ixbeno.items.find.ItemWeeklyUserView
import com.ixbeno.items.find.ItemWeeklyUserViewModel
import com.ixbeno.network.request.find.WeeklyUserListRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.utils.enums.VerifyType
import java.util.Calendar

class WeeklyFragment : BaseRequestListFragment<WeeklyUser>() {

    override fun createRequest(): WeeklyUserListRequest {
        return WeeklyUserListRequest()
    }

    override fun loadPage(page: Int, model: WeeklyUser): io.reactivex.Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> {
        val date: String
        if (isChineseSimplified()) {
            // The times are multiplied by 1000 into milliseconds, so "1700000000" becomes
            // 1700000000000. toLong throws if the text is not a number.
            val start = dateFormat.format(model.start_time.toLong() * 1000)
            val end = dateFormat.format(model.end_time.toLong() * 1000)
            date = "$start - $end"
        }else {
            // Day ordinal followed by month name for both ends of the week
            val calendar = Calendar.getInstance()
            // A single Calendar is reused for both ends. MONTH is zero-based, so it indexes months
            // directly, and the array needs twelve entries.
            calendar.timeInMillis = model.start_time.toLong() * 1000
            val start3 = months[calendar.get(Calendar.MONTH)]
            val start2 = calendar.get(Calendar.DAY_OF_MONTH)
            calendar.timeInMillis = model.end_time.toLong() * 1000
            val end3 = months[calendar.get(Calendar.MONTH)]
            val end2 = calendar.get(Calendar.DAY_OF_MONTH)
            // For example, start day 1 and end day 7 give "1st" and "7th", each followed by its
            // month name.
            date = "${ordinalSuffix(start2)} $start3 - ${ordinalSuffix(end2)} $end3"
        }
        // Uses the same VIP and verification mapping as the ranking list, with ranking left empty.
        // The count shows received sugars.
        val hottestUser = ItemRankingUserModel(
            avatar = model.hottest_user.avatar,
            name = model.hottest_user.user_name,
            userId = model.hottest_user.user_id,
            ranking = "",
            isVIP = model.hottest_user.is_vip == "1",
            verifyInfo = if (model.hottest_user.is_verify == "2") when (model.hottest_user.verify_type) {
                "baby_beautiful" -> VerifyType.BEAUTY
                else -> VerifyType.INCOME
            } else VerifyType.NONE,
            count = "${ResourceUtils.getString(R.string.sugars)} ${model.hottest_user.received_sugars_count}"
        )
        // Same mapping as the hottest user, but the count shows spent coins.
        val richestUser = ItemRankingUserModel(
            avatar = model.richest_user.avatar,
            name = model.richest_user.user_name,
            userId = model.richest_user.user_id,
            ranking = "",
            isVIP = model.richest_user.is_vip == "1",
            verifyInfo = if (model.richest_user.is_verify == "2") when (model.richest_user.verify_type) {
                "baby_beautiful" -> VerifyType.BEAUTY
                else -> VerifyType.INCOME
            } else VerifyType.NONE,
            count = "${ResourceUtils.getString(R.string.coins)} ${model.richest_user.cost_coins_count}"
        )
        val item = ItemWeeklyUserModel(date, hottestUser, richestUser)
        return ItemWeeklyUserViewModel(item).toObservable()

    }

    /**
     * The month names are loaded on first use, which happens only in the non-Chinese branch.
     */
    private val months by lazy { ResourceUtils.getStringArray(R.array.months) }

    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): ItemWeeklyUserView {
        return ItemWeeklyUserView()
    }

    /**
     * Only 1, 2, 3, 21, 22, 23 and 31 get st, nd or rd. Every other day, including 11 to 13, gets
     * "th", so 12 gives "12th".
     */
    private fun ordinalSuffix(number: Int): String {
        return when (number) {
            1 -> "1st"
            2 -> "2nd"
            3 -> "3rd"
            21 -> "21st"
            22 -> "22nd"
            23 -> "23rd"
            31 -> "31st"
            else -> "${number}th" // For numbers other than the special cases, append "th" to the number.
        }
    }


}
