/*
 * Builds the one info row for a profile's "seeking" section: an icon and a text that joins an
 * orientation label with an optional relationship label. The orientation label comes from the
 * user's sex and the detail's sex filter. The relationship label is picked from a string array by
 * the detail's relationship value. All work runs once in init, and initModel only returns the
 * stored item.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.getStringArrayRes
import com.torririx.base.util.extensions.getStringRes
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.utils.ex.toHeaderUppercase

class ItemProfileSeekingViewModel(user: UserProfile, detail: UserDetail) : BaseDetailViewModel() {

    private val item: ItemProfileInfoModel


    override val initModel: ItemProfileInfoModel get() {
        return item
    }

    init {
        // Branches are checked in order and the first match wins. Sex "0" with filter "3" gives
        // gay, and sex "0" with filter "2" gives straight. Any other pair, including unknown or
        // missing codes, falls to bisexual.
        val firstItem: String = when {
            detail.sex_filter == "3" && user.sex == "0" -> getStringRes(R.string.gay).toHeaderUppercase()
            detail.sex_filter == "2" && user.sex == "1" -> getStringRes(R.string.gay).toHeaderUppercase()
            (user.sex == "0" && detail.sex_filter == "2") || (user.sex == "1" && detail.sex_filter == "3") -> {
                getStringRes(R.string.straight).toHeaderUppercase()
            }
            else -> {
                getStringRes(R.string.bisexual).toHeaderUppercase()
            }
        }

        val relationship = detail.relationship

        // Array slots are shared: index 0, 1 and 2 each serve several raw values. A relationship
        // value not listed here, null included, gives null, so only the orientation label is
        // shown.
        val secondItem: String? = when (relationship) {
            "Separated" -> getStringArrayRes(R.array.relationship)[2].toHeaderUppercase()
            "In a relationship" -> getStringArrayRes(R.array.relationship)[1].toHeaderUppercase()
            "Married But Looking" -> getStringArrayRes(R.array.relationship)[2].toHeaderUppercase()
            "Married" -> getStringArrayRes(R.array.relationship)[2].toHeaderUppercase()
            "Relationship" -> getStringArrayRes(R.array.relationship)[1].toHeaderUppercase()
            "Single" -> getStringArrayRes(R.array.relationship)[0].toHeaderUppercase()
            "Divorced" -> getStringArrayRes(R.array.relationship)[0].toHeaderUppercase()
            "Widowed" -> getStringArrayRes(R.array.relationship)[0].toHeaderUppercase()
            else -> null
        }

        // listOfNotNull drops a null relationship label. joinToString uses its default ", "
        // separator, so two labels become "A, B" and one label stays as it is.
        item = ItemProfileInfoModel(R.mipmap.ic_profile_detail_seeking, listOfNotNull(firstItem, secondItem).joinToString { it })
    }
}
