package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Stateless singleton Mutation; every reference is the same instance.
 */
object ReservedHelper : Mutation
