/*
 * Requests the task list in the language returned by getLanguageCode, read when the object is
 * constructed.
 */
package com.ixbeno.content.request

import com.ixbeno.content.ListRequestModel
import com.ixbeno.content.response.Task
import com.ixbeno.utils.ex.getLanguageCode

data class GetTaskList(val language: String = getLanguageCode()) : ListRequestModel<Task>() {
    override val api_name: String = "task_list"

    override fun responseItem(): Class<Task> = Task::class.java

    /**
     * The return type is inferred as Nothing?, so every task gives a null mark.
     */
    override fun lastMark(data: Task) = null
}
