/*
 * Turns a CoinPrice response into the fixed ItemCoinModel a recycler row shows. The model holds
 * the coin count joined with a localized unit word, a discount label, the price and the price id.
 */
package com.ixbeno.items.coin

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.response.CoinPrice
import com.ixbeno.utils.LocaleDictionary
import com.ixbeno.utils.ex.getApp

class CoinPriceViewModel(price: CoinPrice) : RecyclerItemViewModel<ItemCoinModel>() {

    private val item: ItemCoinModel

    init {
        var off = ""
        val coins = price.coins_num + " " + ResourceUtils.getString(R.string.coins)

        try {

            var priceDiscount = Integer.parseInt(price.price_discount)

            if (priceDiscount != 0) {
                if (LocaleDictionary.isChinese()) {
                    // Chinese shows the remaining share in tenths and Japanese shows tenths of the
                    // discount, so 20 gives 8 and 2. Integer division drops remainders, so 25
                    // gives 7.
                    priceDiscount = (100 - priceDiscount) / 10
                } else if (LocaleDictionary.isJapanese()) {
                    priceDiscount /= 10
                }
                // A discount of 0 never reaches this line, so its label stays empty.
                off = getApp().getString(R.string.coins_off_, priceDiscount)
            }
        } catch (e: Exception) {
            // An unparsable discount leaves the label empty
        }

        item = ItemCoinModel(coins, off, price.price, price.price_id)
    }

    override val initModel: ItemCoinModel get() = item

}
