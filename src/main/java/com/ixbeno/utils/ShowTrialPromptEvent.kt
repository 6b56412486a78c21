package com.ixbeno.utils

/**
 * A single shared instance with no fields and no supertype beyond Any.
 */
object ShowTrialPromptEvent
