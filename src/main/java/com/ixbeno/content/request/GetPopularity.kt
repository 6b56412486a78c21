/*
 * Lists PopularityItem entries from get_popularity_value and has no properties of its own.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.PopularityItem

class GetPopularity : ListRequestModel<PopularityItem>() {
    override fun responseItem(): Class<PopularityItem> {
        return PopularityItem::class.java
    }

    /**
     * The Nothing? return type means this can only return null, so no item ever gives a mark.
     */
    override fun lastMark(data: PopularityItem): Nothing? {
        return null
    }

    override val api_name: String
        get() = "get_popularity_value"
}
