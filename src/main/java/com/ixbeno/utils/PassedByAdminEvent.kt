package com.ixbeno.utils

/**
 * The user was passed by the admin.
 */
object PassedByAdminEvent
