package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * Stateless singleton implementing only i_2; all uses share one instance.
 */
object MarkerMutation : i_2
