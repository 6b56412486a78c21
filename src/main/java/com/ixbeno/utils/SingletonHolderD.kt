package com.ixbeno.utils

import com.adgvcxz.IMutation

/**
 * The red dot of the Me tab was seen.
 */
object SingletonHolderD : IMutation
