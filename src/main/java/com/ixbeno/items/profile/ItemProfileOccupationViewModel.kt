/*
 * Builds the occupation info item: the occupation, plus an annual-income line for users where
 * isDaddy() is true and a translated education line for everyone else. Values flagged by isSecret
 * become null and are omitted from the newline-joined text.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.resString
import com.torririx.base.util.extensions.resStringArray
import com.sudy.les.R
import com.ixbeno.content.response.UserProfile
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ex.isSecret

class ItemProfileOccupationViewModel(user: UserProfile) : BaseDetailViewModel() {

    override val initModel: ItemProfileInfoModel = let {
        val occ = if(user.occupation.isSecret()) null
            else user.occupation
        val other =
            when {
                user.isDaddy() -> if(user.net_assets.isSecret()) null
                    else {
                        // net_assets is matched exactly against these server values, and its
                        // position picks the localized label from income_arr, so both must keep
                        // the same order. For example, "$200K+" is index 2, and an unmatched value
                        // gives null.
                        val income_arr = arrayOf("$50K+", "$100K+", "$200K+", "$350K+", "$500K+", "$1M+")
                        val index = income_arr.indexOf(user.net_assets)
                        if(index>= 0) {
                            R.string.annual_income_.resString() + " " + R.array.income_arr.resStringArray()[index]
                        } else {
                            null
                        }
                    }
                else -> if(user.education.isSecret()) null
                    else Translator.instance.translateEducation(user.education)
            }
        ItemProfileInfoModel(
            R.mipmap.ic_profile_detail_occupation,
            listOfNotNull(
                occ,
                other
            ).joinToString("\n")
        )
    }


}
