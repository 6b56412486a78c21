package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Stateless singleton Mutation; all uses share one instance, compared by identity.
 */
object EmptyAction : Mutation
