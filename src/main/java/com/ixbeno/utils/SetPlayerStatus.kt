/*
 * Wraps one Int status as a mutation; equality compares status alone.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetPlayerStatus(val status: Int) : IMutation
