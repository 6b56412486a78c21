package com.ixbeno.utils

import com.adgvcxz.IMutation

/**
 * Refresh the Me tab from the user.
 */
object EmptyEventA : IMutation
