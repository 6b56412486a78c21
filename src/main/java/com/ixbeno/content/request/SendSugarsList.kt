/*
 * Builds the paged request for sent sugars, read as ReceivedSugarsModel with SugarModel items;
 * last_info_sort_mark starts empty and is reassignable, and lastMark takes an item's sent_sugar_id
 * as its mark.
 */
package com.ixbeno.content.request

import com.ixbeno.content.IListRequestModel
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.ReceivedSugarsModel
import com.ixbeno.content.response.SugarModel

/**
 * The limit default is the string "20", built from an Int, not a number.
 */
data class SendSugarsList(
        override var last_info_sort_mark: String = "",
        val limit: String = 20.toString()
) : RequestModel<ReceivedSugarsModel>(), IListRequestModel<SugarModel> {
    override val api_name: String = "sent_sugars_list"

    override fun lastMark(data: SugarModel): String = data.sent_sugar_id

    override fun response(): Class<ReceivedSugarsModel> = ReceivedSugarsModel::class.java

    override fun responseItem(): Class<SugarModel> = SugarModel::class.java
}
