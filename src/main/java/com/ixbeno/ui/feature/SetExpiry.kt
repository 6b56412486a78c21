/*
 * Mutation that carries a countdown, split into days, hours, minutes and seconds, for scan to copy
 * into the model.
 */
package com.ixbeno.ui.feature

data class SetExpiry(val day: Int, val hour: Int, val mins: Int, val seconds: Int) : FeatureMutation()
