package com.ixbeno.utils

/**
 * The admin passed the user (is_certified 2): the Me screen drops its pending red circle (it waits for SingletonHolderD).
 */
typealias PassedByAdminEvent = SingletonHolderD
