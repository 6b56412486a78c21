/*
 * Lists received sugars; parsing is delegated to a plain BaseRequest on the same model, typed as
 * ReceivedSugarsModel, and its list_infos becomes the page.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.ReceivedSugarsList
import com.ixbeno.content.response.ReceivedSugarsModel
import com.ixbeno.content.response.SugarModel
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.base.BaseRequest

class ReceivedSugarsRequest(data: ReceivedSugarsList = ReceivedSugarsList()): BaseListRequest<SugarModel>(data) {
    private val receivedRequest : BaseRequest<ReceivedSugarsModel> = BaseRequest(data)

    override fun parseList(content: String): List<SugarModel> {
        return receivedRequest.deserialize(content).list_infos
    }
}
