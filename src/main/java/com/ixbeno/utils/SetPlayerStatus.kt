package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * Accepts any Int; no range check is applied to status here.
 */
data class SetPlayerStatus(val status: Int) : i_2
