/*
 * Builds the appearance info item from height, body type, hair color, eye color and ethnicity, one
 * per line under the outside icon. Fields flagged by isSecret, and body types outside the fixed
 * list, become null and are left out.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.resString
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail
import com.ixbeno.isChineseSimplified
import com.ixbeno.isJapanese
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ex.isSecret
import com.ixbeno.utils.ex.toHeaderUppercase

class ItemProfileOutsideViewModel(detail: UserDetail) : BaseDetailViewModel() {

    override val initModel: ItemProfileInfoModel = let {
        // Height is shown as the raw server value, with no translation or formatting.
        val height = if(detail.height.isSecret()) null
            else detail.height
        // Body types are matched against fixed English values, with two spellings sharing the
        // extra-pounds string, and each result goes through toHeaderUppercase.
        val body = when(detail.body_type) {
            "Slim" -> R.string.slim.resString().toHeaderUppercase()
            "Curvy" -> R.string.curvy_type.resString().toHeaderUppercase()
            "Average" -> R.string.average_size.resString().toHeaderUppercase()
            "Few Extra Pounds", "A Few Extra Pounds" -> R.string.having_a_few_extra_pounds.resString().toHeaderUppercase()
            "Athletic" -> R.string.athletic_type.resString().toHeaderUppercase()
            "Full/Overweight" -> R.string.full_figured.resString().toHeaderUppercase()
            "Muscular" -> R.string.muscular.resString().toHeaderUppercase()
            else -> null
        }

        // When isChineseSimplified() or isJapanese() is true, the translated color and the hair or
        // eye word are joined with no space. Otherwise a single space separates them, giving the
        // translated color, then " ", then the hair string.
        val is_KR_CN = isChineseSimplified() || isJapanese()
        val hair = if(detail.hair_color.isSecret()) null
            else Translator.instance.translateHairColor(detail.hair_color) + (if(is_KR_CN) "" else " ") +
                    R.string.hair.resString()
        val eye = if(detail.eye_color.isSecret()) null
        else Translator.instance.translateEyeColor(detail.eye_color) + (if(is_KR_CN) "" else " ") +
                R.string.eye.resString()
        val ethnicity = if(detail.ethnicity.isSecret()) null
        else Translator.instance.translateEthnicity(detail.ethnicity)
        ItemProfileInfoModel(
            R.mipmap.ic_profile_detail_outside,
            listOfNotNull(
                height,
                body,
                hair,
                eye,
                ethnicity
            ).joinToString("\n")
        )
    }


}
