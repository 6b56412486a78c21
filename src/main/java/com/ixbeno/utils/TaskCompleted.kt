package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Mutation that carries only the id of the completed task.
 */
data class TaskCompleted(val id: String) : Mutation
