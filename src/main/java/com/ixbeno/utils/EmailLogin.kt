/*
 * Mutation that pairs an email with its password for a login step.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class EmailLogin(val email: String, val password: String) : IMutation
