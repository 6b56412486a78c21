package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * The description defaults to the empty string when none is given.
 */
data class SetDes(val des:String=""):Mutation
