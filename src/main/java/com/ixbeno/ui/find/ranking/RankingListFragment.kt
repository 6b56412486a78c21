/*
 * Shows one ranked user list whose kind is a string passed in the fragment arguments under the key
 * "data". The factory stores the string and the lazy type reads it back. That type sets both the
 * request given to the base list and the count label on each row. Each RankingUser is mapped to a
 * row model and emitted as a single-item observable with its view model.
 */
package com.ixbeno.ui.find.ranking

import androidx.core.os.bundleOf
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.RankingUser
import com.ixbeno.items.find.ItemRankingUserModel
import com.ixbeno.items.find.ItemRankingUserView
import com.ixbeno.items.find.ItemRankingUserViewModel
import com.ixbeno.network.request.find.RankingRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.utils.enums.VerifyType

class RankingListFragment : BaseRequestListFragment<RankingUser>() {
    companion object Factory {
        fun newInstance(type: String): RankingListFragment {
            val fragment = RankingListFragment()
            fragment.arguments = bundleOf("data" to type)
            return fragment
        }
    }

    /**
     * Falls back to an empty string when no arguments or no "data" entry exist. That gives a
     * request with an empty type and rows with an empty count.
     */
    val type by lazy { arguments?.getString("data")?:"" }

    override fun createRequest(): RankingRequest {
        return RankingRequest(type)
    }

    override fun loadPage(page: Int, model: RankingUser): io.reactivex.Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> {
        val userItem = model.toUserItem()
        return ItemRankingUserViewModel(userItem).toObservable()
    }

    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): ItemRankingUserView {
        return ItemRankingUserView()
    }

    /**
     * A user is VIP only when is_vip is "1". Verification applies only when is_verify is "2":
     * "baby_beautiful" maps to BEAUTY and any other verify_type to INCOME. For example, type "2"
     * with cost_coins_count 50 gives the coins string followed by " 50".
     */
    private fun RankingUser.toUserItem(): ItemRankingUserModel {
        return ItemRankingUserModel(
            avatar = avatar,
            name = user_name,
            userId = user_id,
            ranking = ranking,
            isVIP = is_vip == "1",
            verifyInfo = if (is_verify == "2") when (verify_type) {
                "baby_beautiful" -> VerifyType.BEAUTY
                else -> VerifyType.INCOME
            } else VerifyType.NONE,
            // "1" lists received sugars, "2" lists spent coins
            count = when (type) {
                "1" -> "${ResourceUtils.getString(R.string.sugars)} $received_sugars_count"
                "2" -> "${ResourceUtils.getString(R.string.coins)} $cost_coins_count"
                else -> ""
            }
        )
    }

    /**
     * Returns the largest Int as the page size instead of a fixed count.
     */
    override fun getDefaultPageSize(): Int {
        return Integer.MAX_VALUE
    }


}
