/*
 * Mutation carrying just a checked flag, without the path SetChecked holds.
 */
package com.torririx.picker

import com.adgvcxz.IMutation
data class SetPreviewChecked(val checked: Boolean) : IMutation
