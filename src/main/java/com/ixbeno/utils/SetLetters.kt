/*
 * Mutation carrying a list of strings; equality compares the list contents.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetLetters(val list: List<String>) : IMutation
