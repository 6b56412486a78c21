/*
 * Lists VipPrice items under a cache key equal to the API name. lastMark returns null for every
 * item.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.VipPrice

class GetVipList : ListRequestModel<VipPrice>() {
    override val key: String by lazy { api_name }

    override fun responseItem(): Class<VipPrice> = VipPrice::class.java

    override val api_name: String get() = "new_vip_price_list"

    override fun lastMark(data: VipPrice): String? = null
}
