package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * A plain class, so two events with the same id are not equal.
 */
class RecordIdEvent(val id: String) : i_2, f_2
