package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Stateless singleton Mutation; every reference points to one shared instance.
 */
object MarkerMutation : Mutation
