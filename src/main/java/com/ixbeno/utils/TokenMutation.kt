package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Singleton IMutation; it holds no token value itself.
 */
object TokenMutation : IMutation
