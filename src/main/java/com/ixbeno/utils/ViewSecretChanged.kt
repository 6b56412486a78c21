package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Carries only the user id, and is a IMutation but not an Event.
 */
data class ViewSecretChanged(val userId: String) : IMutation
