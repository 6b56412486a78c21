/*
 * Sends a list of SelfQuestion answers to the add_self_questions endpoint.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.SelfQuestion
import com.ixbeno.content.response.Success

data class AddSelfQuestion(val self_questions: List<SelfQuestion>) : RequestModel<Success>(){
    override val api_name: String = "add_self_questions"

    /**
     * Expects a Success reply.
     */
    override fun response() = Success::class.java
}
