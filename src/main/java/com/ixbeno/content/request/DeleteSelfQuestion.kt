/*
 * Carries a list of self-question strings to delete in a single request, and names Success as the
 * reply class.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class DeleteSelfQuestion(
    val self_questions: List<String>,
): RequestModel<Success>() {
    override val api_name: String
        get() = "delete_self_questions"

    override fun response(): Class<Success> {
        return Success::class.java
    }

}
