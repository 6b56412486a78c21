package com.ixbeno.utils

/**
 * Leave for the login screen.
 */
object GoToLogin
