/*
 * Data class that wraps one address, held as a plain String.
 */
package com.ixbeno.utils

data class LBSSelected(val address: String)
