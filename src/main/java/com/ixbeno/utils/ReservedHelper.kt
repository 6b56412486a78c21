package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Stateless singleton IMutation; every reference is the same instance.
 */
object ReservedHelper : IMutation
