package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
/**
 * Implements both IMutation and IEvent, whereas SetGreeting implements only IMutation.
 */
data class SetGreetingWords(val greetingWords: String) : IMutation, IEvent
