/*
 * Gift row model that copies display fields out of a Sugar response and precomputes the price
 * label the row shows.
 */
package com.ixbeno.items.common

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.response.Sugar
import com.adgvcxz.IModel

/**
 * Defaults are evaluated in parameter order, so price can read isDatumSugar and coinNum. For
 * example, is_datum_sugar "0" with equal_to_coin_num "5" gives "5 " plus the coins string, and a
 * non-numeric count such as "abc" falls back to 1.
 */
class ItemSugarUserModel(
        val userId: String,
        val username: String,
        val sugar: Sugar,
        val isVip: Boolean,
        var checked: Boolean,
        val id: String = sugar.sugar_id,
        val number: String = sugar.equal_to_datum_num,
        val subject: String = sugar.sugar_subject,
        val image: String = sugar.sugar_big_pic,
        val isDatumSugar: Boolean = sugar.is_datum_sugar == "1",
        val coinNum: Int = sugar.equal_to_coin_num.toIntOrNull() ?: 1,
        // Datum sugars are free, the others show their coin price
        val price: String = if (isDatumSugar) ResourceUtils.getString(R.string.free) else "$coinNum ${ResourceUtils.getString(R.string.coins)}"
) : IModel

// The names the gift row reads these under.
val ItemSugarUserModel.isChecked: Boolean get() = checked
val ItemSugarUserModel.sugarId: String get() = id
