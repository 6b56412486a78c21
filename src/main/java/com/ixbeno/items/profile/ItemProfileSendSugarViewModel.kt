/*
 * Sent-sugar variant of the profile sugar item: the flag comes from sugar_send_last_three_days ==
 * "1", the count from cost_coins_count (0 if not numeric), and the list pairs each
 * sugar_send_detail id with its number.
 */
package com.ixbeno.items.profile

import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile

class ItemProfileSendSugarViewModel(user: UserProfile, detail: UserDetail) :
    ItemProfileSugarViewModel(detail) {
    override val initModel: ItemProfileSugarModel =
        ItemProfileSugarModel(
            userId = user.user_id, showIncrease = detail.sugar_send_last_three_days == "1",
            count = detail.cost_coins_count.toIntOrNull() ?: 0
        )


    override fun loadSugars(detail: UserDetail): List<Pair<String, String>> {
        return detail.sugar_send_detail.map { Pair(it.sugar_id, it.sugar_num) }
    }
}
