/*
 * Mutation carrying a replacement email string; as a data class it compares by value.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class ChangeEmail(val newEmail: String) : IMutation
