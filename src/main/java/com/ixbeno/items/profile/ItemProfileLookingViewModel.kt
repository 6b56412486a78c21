/*
 * Builds the looking-for sentence by formatting a translated looking_for value into the
 * i_m_looking_for template.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.resString
import com.torririx.base.util.extensions.resStringArray
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail
import com.ixbeno.utils.Translator

class ItemProfileLookingViewModel(detail: UserDetail) : ItemProfileItem() {

    override val initModel: ContentModel = let {
        val looking =
            if(detail.looking_for.isNotEmpty()) {
                R.string.i_m_looking_for.resString().format(Translator.instance.translateLookingFor(detail.looking_for))
            } else {
                // An empty looking_for falls back to the fourth entry of the looking_for string
                // array, so that array needs at least four entries.
                R.string.i_m_looking_for.resString().format(R.array.looking_for.resStringArray()[3])
            }
        ContentModel(
            listOfNotNull(looking).joinToString { it }
        )
    }


}
