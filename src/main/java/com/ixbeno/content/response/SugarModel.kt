/*
 * Turns one sent-sugar record, whose fields are all strings, into an ItemSugarViewModel for
 * display. toViewModel builds an ItemSugarModel by labeling the count, formatting the creation
 * time and mapping string flags to a Boolean and a VerifyType, then wraps that model.
 */
package com.ixbeno.content.response

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.BaseContent
import com.ixbeno.items.sugar.ItemSugarModel
import com.ixbeno.items.sugar.ItemSugarViewModel
import com.ixbeno.utils.enums.VerifyType
import com.ixbeno.utils.ex.formatTime

data class SugarModel(
    val sent_sugar_id: String,
    val target_user_name: String,
    val target_user_avatar: String,
    val target_user_id: String,
    val target_user_sex: String,
    val is_verify: String,
    val is_vip: String,
    val net_assets: String,
    val verify_type: String,
    val sugar_count: String,
    val is_readed: String,
    val create_time: String
) : BaseContent() {

    fun toViewModel(): ItemSugarViewModel {
        // The count is not parsed: a sugar_count of "5" gives the localized sugars string followed
        // by " 5".
        val sugarCountText = ResourceUtils.getString(R.string.sugars) + " " + sugar_count
        val time = create_time.formatTime()
        // isVip is true only for the exact string "1", so an empty value gives false. A verified
        // user whose verify_type is anything other than daddy_income falls to BEAUTY.
        val tinderSugarBean = ItemSugarModel(
            sugarId = sent_sugar_id,
            avatar = target_user_avatar,
            username = target_user_name,
            sugar = sugarCountText,
            time = time,
            isVip = is_vip == "1",
            // "2" marks a verified user; the verify type decides income or beauty
            verifyType = if (is_verify != "2") VerifyType.NONE
            else if (verify_type == "daddy_income") VerifyType.INCOME
            else VerifyType.BEAUTY,
            userId = target_user_id
        )
        return ItemSugarViewModel(tinderSugarBean)
    }
}
