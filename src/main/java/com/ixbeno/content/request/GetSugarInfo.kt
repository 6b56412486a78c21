/*
 * Requests the list of Sugar scores under get_sugar_info.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Sugar

/**
 * 甜蜜值分值
 */
class GetSugarInfo : ListRequestModel<Sugar>() {
    override val api_name: String = "get_sugar_info"

    override fun responseItem() = Sugar::class.java

    /**
     * No Sugar item supplies a last mark.
     */
    override fun lastMark(data: Sugar): String? {
        return null
    }

}
