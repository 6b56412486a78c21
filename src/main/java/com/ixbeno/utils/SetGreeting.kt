/*
 * The empty default lets SetGreeting() be built without an argument.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetGreeting(val greeting: String = "") : IMutation
