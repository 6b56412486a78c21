/*
 * Fetches a single moment by id through BaseRequest with a GetMoments model, using the model's own
 * cache and the MessageKinds.third error kind.
 */
package com.ixbeno.network.request.moments

import com.ixbeno.content.request.GetMoments
import com.ixbeno.content.response.Moments
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.enums.MessageKinds

class MomentRequest(id: String): BaseRequest<Moments>(GetMoments(id)) {
    override val cache: ResponseCache? = model.cache
    override fun getError(): Int = MessageKinds.third
}
