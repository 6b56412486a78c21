package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Singleton Mutation; it holds no token value itself.
 */
object TokenMutation : Mutation
