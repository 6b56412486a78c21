package com.ixbeno.utils

/**
 * ResponseCache under the name the user list filter uses.
 */
typealias ILCache = ResponseCache
