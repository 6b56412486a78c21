/*
 * Describes a received_sugars_list request that returns ReceivedSugarsModel, with SugarModel list
 * items.
 */
package com.ixbeno.content.request

import com.ixbeno.content.IListRequestModel
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.ReceivedSugarsModel
import com.ixbeno.content.response.SugarModel

/**
 * last_info_sort_mark is a var, so it can be reassigned, and limit defaults to the string 20.
 */
data class ReceivedSugarsList(
    override var last_info_sort_mark: String = "",
    val limit: String = 20.toString()
) : RequestModel<ReceivedSugarsModel>(), IListRequestModel<SugarModel> {
    override val api_name: String = "received_sugars_list"
    /**
     * Each item's sent_sugar_id serves as its mark.
     */
    override fun lastMark(data: SugarModel) = data.sent_sugar_id
    override fun response() = ReceivedSugarsModel::class.java
    override fun responseItem() = SugarModel::class.java
}
