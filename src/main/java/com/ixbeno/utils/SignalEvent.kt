package com.ixbeno.utils

/**
 * Posted by PostSingletonConsumer.
 */
object SignalEvent
