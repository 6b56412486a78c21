/*
 * Data class that wraps one integer type value and nothing else.
 */
package com.ixbeno.utils

data class AddContactType(val type: Int)
