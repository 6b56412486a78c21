/*
 * Holds one user string in a plain data class that implements neither mutation nor event.
 */
package com.ixbeno.utils

data class UnBlockUsers(val user: String)
