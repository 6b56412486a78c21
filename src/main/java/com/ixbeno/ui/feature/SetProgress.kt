/*
 * Mutation that turns the model's loading flag on or off.
 */
package com.ixbeno.ui.feature

data class SetProgress(val progress: Boolean) : FeatureMutation()
