package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation

/**
 * height is an index into R.array.height.
 */
data class SetHeight(val height: Int) : IMutation, IEvent
