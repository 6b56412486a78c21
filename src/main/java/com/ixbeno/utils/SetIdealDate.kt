package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Date travels as a plain String; nothing here parses or validates it.
 */
data class SetIdealDate(val date: String = "") : Mutation
