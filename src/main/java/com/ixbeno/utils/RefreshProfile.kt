package com.ixbeno.utils

/**
 * Reload the profile.
 */
data class RefreshProfile(val refresh: Boolean = true)
