package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IMutation and IEvent; equality rests on selected alone.
 */
data class SetSelected(val selected: Boolean) : IMutation, IEvent
