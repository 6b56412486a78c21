package com.ixbeno.utils

/**
 * Reload the profile.
 */
object RefreshProfile
