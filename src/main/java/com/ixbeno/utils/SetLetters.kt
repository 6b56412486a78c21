package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * Equality follows the list contents, so order and duplicates both matter.
 */
data class SetLetters(val list: List<String>) : i_2
