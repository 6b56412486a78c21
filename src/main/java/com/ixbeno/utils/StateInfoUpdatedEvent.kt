package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * Stateless singleton IMutation; every use shares one instance, so equality is identity.
 */
object StateInfoUpdatedEvent : IMutation
