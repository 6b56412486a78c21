/*
 * Asks for the task named by task_id to be completed under api_name "complete_the_task", expecting
 * a Success result.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class CompleteTask(
    val task_id:String
):RequestModel<Success>(){
    override val api_name: String = "complete_the_task"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
