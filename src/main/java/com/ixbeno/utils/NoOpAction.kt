package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Stateless singleton Mutation; every use shares one instance, so equality is identity.
 */
object NoOpAction : Mutation
