package com.ixbeno.utils

import com.adgvcxz.Mutation

/**
 * Singleton Mutation without a payload; only its type carries meaning.
 */
object SignalMutation : Mutation
