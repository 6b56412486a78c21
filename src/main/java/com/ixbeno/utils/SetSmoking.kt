package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation

data class SetSmoking(val smoking: String) : IMutation, IEvent
