/*
 * Builds the policy_parameters request, answered with Parameters. Its one property, bundle_name,
 * defaults to a fixed value.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Parameters

data class GetParameters(
        val bundle_name: String = "Sudy"
) : RequestModel<Parameters>() {
    override fun response(): Class<Parameters> {
        return Parameters::class.java
    }

    override val api_name: String
        get() = "policy_parameters"
}
