package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * IMutation that carries only the id of the completed task.
 */
data class TaskCompleted(val id: String) : IMutation
