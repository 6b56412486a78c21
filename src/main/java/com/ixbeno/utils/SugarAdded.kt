/*
 * Immutable record holding two string ids and an integer count.
 */
package com.ixbeno.utils

data class SugarAdded(val userId: String, val sugarId: String, val count: Int)
