/*
 * Request named sex_filter_switch that sends one sex_filter string value and declares Success as
 * its reply type.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class ChangeSexFilter(val sex_filter: String) : RequestModel<Success>() {
    override val api_name: String
        get() = "sex_filter_switch"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
