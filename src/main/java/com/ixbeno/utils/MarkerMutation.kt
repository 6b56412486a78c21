package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Stateless singleton IMutation; every reference points to one shared instance.
 */
object MarkerMutation : IMutation
