/*
 * Pairs the hot and rich ranking entries shown for one weekly time label.
 */
package com.ixbeno.items.find

import com.adgvcxz.ItemData

data class ItemWeeklyUserModel(val time: String,
                               val hot: ItemRankingUserModel,
                               val rich: ItemRankingUserModel) : ItemData
