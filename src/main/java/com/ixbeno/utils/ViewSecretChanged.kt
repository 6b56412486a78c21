package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Carries only the user id, and is a Mutation but not an Event.
 */
data class ViewSecretChanged(val userId: String) : Mutation
