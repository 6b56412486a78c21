package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation

data class SetHairColor(val hairColor: String) : IMutation, IEvent
