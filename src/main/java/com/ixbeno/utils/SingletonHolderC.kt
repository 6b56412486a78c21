package com.ixbeno.utils

/**
 * Shows the contact info as blocked.
 */
object SingletonHolderC
