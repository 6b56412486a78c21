/*
 * Builds the family-and-habits info item. Server values for living situation, children count,
 * smoking and drinking are matched against fixed English strings and mapped to localized text,
 * then joined one per line under the family icon. Any value that matches nothing becomes null and
 * is left out, so if nothing matches, the text is empty.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.resString
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail
import com.ixbeno.utils.ex.toHeaderUppercase

class ItemProfileFrailyViewModel(detail: UserDetail) : BaseDetailViewModel() {

    override val initModel: ItemProfileInfoModel = let {
        val live_status = when(detail.live_status) {
            "Alone" -> R.string.live_by_myself.resString()
            "With Friends" -> R.string.living_with_friends.resString()
            "With Family" -> R.string.living_with_family.resString()
            "With My Partner" -> R.string.living_with_my_partner.resString()
            else -> null
        }
        // Counts of three or more, including the "3+" and "4+" spellings, share one string. Any
        // other value, such as an empty one, is dropped.
        val children = when(detail.children_count) {
            "0" -> R.string.having_no_children.resString()
            "1" -> R.string.having_one_child.resString()
            "2" -> R.string.having_two_children.resString()
            "3", "3+", "4+" -> R.string.having_more_children.resString()
            else -> null
        }
        // Spaced and hyphenated spellings map to the same string. Only the drinking texts below go
        // through toHeaderUppercase.
        val smoke = when(detail.smoking) {
            "Light Smoker", "Light-Smoker" -> R.string.light_smoker.resString()
            "Heavy Smoker", "Heavy-Smoker" -> R.string.heavy_smoker.resString()
            "Non-Smoker" -> R.string.non_smoker.resString()
            else -> null
        }
        val drink = when(detail.drinking) {
            "Social Drinker", "Light Drinker", "Light-Drinker" -> R.string.social_drinker.resString().toHeaderUppercase()
            "Heavy Drinker", "Heavy-Drinker" -> R.string.heavy_drinker.resString().toHeaderUppercase()
            "Non-Drinker" -> R.string.non_drinker.resString().toHeaderUppercase()
            else -> null
        }
        ItemProfileInfoModel(
            R.mipmap.ic_profile_detail_family,
            listOfNotNull(live_status, children, smoke, drink).joinToString("\n")
        )
    }


}
