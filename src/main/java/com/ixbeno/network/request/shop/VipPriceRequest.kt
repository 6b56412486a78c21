/*
 * Loads VIP price entries and turns them into purchase plans keyed by month count for the current
 * user's role. The plans getter reads the cached list from the last load, or the built-in fallback
 * entries when nothing is cached. It keeps only ids containing daddy or baby, depending on
 * UserService, and maps each entry through toPlan. toPlan picks the key, label and plan code from
 * substrings of price_id and derives a discount difference from price_discount.
 */
package com.ixbeno.network.request.shop

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.sudy.les.R
import com.torririx.base.util.extensions.getString
import com.ixbeno.UserService
import com.ixbeno.content.request.GetVipList
import com.ixbeno.content.response.VipPrice
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.getGson
import com.ixbeno.utils.pay.VipPriceModel

object VipPriceRequest : BaseListRequest<VipPrice>(GetVipList()) {
    val instance get() = this


    // Fallback prices, used when the loaded list is empty
    private val prices: List<VipPrice> = getGson().fromJson("[{\"price_id\":\"les_daddy_6_month_vip\",\"total_price\":\"\$59.99\",\"price_discount\":\"100\",\"price\":\"\$9.99\\/Month\",\"is_there_activities\":\"0\",\"activity_subject\":\"\",\"activity_summary\":\"\",\"is_special\":\"0\"},{\"price_id\":\"les_daddy_3_month_vip\",\"total_price\":\"\$44.99\",\"price_discount\":\"100\",\"price\":\"\$14.99\\/Month\",\"is_there_activities\":\"0\",\"activity_subject\":\"\",\"activity_summary\":\"\",\"is_special\":\"0\"},{\"price_id\":\"les_daddy_1_month_vip\",\"total_price\":\"\$19.99\",\"price_discount\":\"100\",\"price\":\"\$19.99\\/Month\",\"is_there_activities\":\"0\",\"activity_subject\":\"\",\"activity_summary\":\"\",\"is_special\":\"0\"},{\"price_id\":\"les_daddy_1_month_vip_trial\",\"total_price\":\"\$19.99\",\"price_discount\":\"100\",\"price\":\"\$19.99\\/Month\",\"is_there_activities\":\"0\",\"activity_subject\":\"\",\"activity_summary\":\"\",\"is_special\":\"0\"},{\"price_id\":\"les_baby_6_month_vip\",\"total_price\":\"\$59.99\",\"price_discount\":\"100\",\"price\":\"\$9.99\\/Month\",\"is_there_activities\":\"0\",\"activity_subject\":\"\",\"activity_summary\":\"\",\"is_special\":\"0\"},{\"price_id\":\"les_baby_3_month_vip\",\"total_price\":\"\$44.99\",\"price_discount\":\"100\",\"price\":\"\$14.99\\/Month\",\"is_there_activities\":\"0\",\"activity_subject\":\"\",\"activity_summary\":\"\",\"is_special\":\"0\"},{\"price_id\":\"les_baby_1_month_vip\",\"total_price\":\"\$19.99\",\"price_discount\":\"100\",\"price\":\"\$19.99\\/Month\",\"is_there_activities\":\"0\",\"activity_subject\":\"\",\"activity_summary\":\"\",\"is_special\":\"0\"},{\"price_id\":\"les_baby_1_month_vip_trial\",\"total_price\":\"\$19.99\",\"price_discount\":\"100\",\"price\":\"\$19.99\\/Month\",\"is_there_activities\":\"0\",\"activity_subject\":\"\",\"activity_summary\":\"\",\"is_special\":\"0\"}]"
            ,object : TypeToken<List<VipPrice>>() {}.type)

    /**
     * Each read rebuilds the map from current state, so it reflects the latest load and the user's
     * role at that moment. Entries for which toPlan returns null are skipped. When two entries
     * produce the same key, the later one in list order replaces the earlier.
     */
    val plans: Map<Int, VipPriceModel> get() {
        val cached = cachedList()
        val list = if (cached.isEmpty()) prices else cached
        // This is reached only if the fallback list itself is empty, because an empty cache is
        // already replaced by prices.
        if (list.isEmpty())
            return emptyMap()

        val map = mutableMapOf<Int, VipPriceModel>()

        // Filtering is by substring, so an id with neither daddy nor baby never appears, and one
        // containing both passes either branch.
        if (UserService.instance.isDaddy()){
            list.forEach { vipPrice ->
                if (vipPrice.price_id.contains("daddy")){
                    toPlan(vipPrice)?.let {
                        map[it.first] = it.second
                    }
                }
            }
        } else {
            list.forEach { vipPrice ->
                if (vipPrice.price_id.contains("baby")){
                    toPlan(vipPrice)?.let {
                        map[it.first] = it.second
                    }
                }
            }
        }
        return map
    }

    private fun toPlan(vipPrice: VipPrice): Pair<Int, VipPriceModel>? {
        // diffPrice is how far the discount falls below 100. A price_discount of "80" gives 20,
        // while "100" or an empty value gives 0.
        val diffPrice =
                if (TextUtils.isEmpty(vipPrice.price_discount) || vipPrice.price_discount == "100")
                    0
                else
                    100 - vipPrice.price_discount.toInt()

        // Each branch needs its trial test. les_baby_1_month_vip_trial contains 1_month, so
        // without !contains("trial") it would land on key 1 instead of 0.
        if (vipPrice.price_id.contains("1_month") && !vipPrice.price_id.contains("trial")) {
            return 1 to VipPriceModel(vipPrice.price, diffPrice, vipPrice.price_id, "2", getString(R.string._1_month_premium), vipPrice.total_price)
        } else if (vipPrice.price_id.contains("3_month") && !vipPrice.price_id.contains("trial")) {
            return 3 to VipPriceModel(vipPrice.price, diffPrice, vipPrice.price_id, "3", getString(R.string._3_month_premium), vipPrice.total_price)
        } else if (vipPrice.price_id.contains("6_month") && !vipPrice.price_id.contains("trial")) {
            return 6 to VipPriceModel(vipPrice.price, diffPrice, vipPrice.price_id, "4", getString(R.string._6_month_premium), vipPrice.total_price)
        } else if (vipPrice.price_id.contains("1_month") && vipPrice.price_id.contains("trial")) {
            // Trial plans go under key 0 but reuse the one-month label and the same "2" code as
            // the regular monthly plan.
            return 0 to VipPriceModel(vipPrice.price, diffPrice, vipPrice.price_id, "2", getString(R.string._1_month_premium), vipPrice.total_price)
        }
        // An id matching none of the patterns, such as one with 2_month, yields null and is left
        // out of plans.
        return null
    }
}
