/*
 * Mutation naming an image path and the checked flag to give it.
 */
package com.torririx.picker

import com.adgvcxz.IMutation
data class SetChecked(val path: String, val checked: Boolean) : IMutation
