/*
 * Lists tasks by giving a GetTaskList model to BaseListRequest.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.GetTaskList
import com.ixbeno.content.response.Task
import com.ixbeno.network.base.BaseListRequest

class TaskListRequest : BaseListRequest<Task>(GetTaskList())
