package com.ixbeno.utils

import com.adgvcxz.f_2
import com.adgvcxz.i_2

/**
 * Implements both i_2 and f_2, whereas SetGreeting implements only i_2.
 */
data class SetGreetingWords(val greetingWords: String) : i_2, f_2
