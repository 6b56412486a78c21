package com.ixbeno.utils

/**
 * UserService has new state info.
 */
object StateInfoUpdated
