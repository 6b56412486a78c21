package com.ixbeno.utils

/**
 * The password was reset.
 */
object ResetSuccess
