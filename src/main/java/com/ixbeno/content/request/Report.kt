/*
 * Request for the "report" call that flags a user's content. answer_id and story_id default to
 * empty when neither applies, and the reply is parsed as Success.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class Report(
        val to_user_id: String,
        val moment_id: String,
        val report_type: String,
        val selected_reason: String,
        val custom_reason: String,
        val answer_id: String = "",
        val story_id: String = "",
) : RequestModel<Success>() {
    override val api_name = "report"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
