/*
 * Carries a user id with its like flag; equality compares both fields.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class ToggleLike(val userId: String, val isLike: Boolean) : IMutation
