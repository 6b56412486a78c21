/*
 * Pairs an unread count, kept as text, with a list of SugarModel entries.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class ReceivedSugarsModel(
    val unread_count: String,
    val list_infos: List<SugarModel>
) : BaseContent()
