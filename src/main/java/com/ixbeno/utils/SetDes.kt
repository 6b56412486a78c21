/*
 * Mutation carrying a description string, empty when none is given.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetDes(val des:String=""):IMutation
