/*
 * Mutation carrying a language string, which defaults to empty when omitted.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetLanguage(val language: String = "") : IMutation
