/*
 * Lists sent sugars with the same response shape as the received list: a BaseRequest on the shared
 * SendSugarsList model deserializes a ReceivedSugarsModel whose list_infos becomes the page.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.SendSugarsList
import com.ixbeno.content.response.ReceivedSugarsModel
import com.ixbeno.content.response.SugarModel
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.base.BaseRequest

class SentSugarsRequest(data: SendSugarsList = SendSugarsList()): BaseListRequest<SugarModel>(data) {
    private val sentRequest : BaseRequest<ReceivedSugarsModel> = BaseRequest(data)

    override fun parseList(content: String): List<SugarModel> {
        return sentRequest.deserialize(content).list_infos
    }
}
