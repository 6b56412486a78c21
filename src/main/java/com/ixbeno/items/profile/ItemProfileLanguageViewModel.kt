/*
 * Builds the language info item by splitting the comma-separated language field, translating each
 * entry and listing the results one per line. Entries with no translation (null) or an empty one
 * are skipped.
 */
package com.ixbeno.items.profile

import com.sudy.les.R
import com.ixbeno.content.response.UserDetail
import com.ixbeno.utils.Translator

class ItemProfileLanguageViewModel(detail: UserDetail) : BaseDetailViewModel() {

    override val initModel: ItemProfileInfoModel = let {
        ItemProfileInfoModel(
            R.mipmap.ic_profile_detail_nation,
            detail.language
                .split(",")
                .mapNotNull {
                    Translator.instance.translateLanguage(it)
                }
                .filter {
                    it.isNotEmpty()
                }.joinToString("\n")
        )
    }


}
