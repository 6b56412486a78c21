package com.ixbeno.utils.location

import com.ixbeno.utils.x5.LocationManager2

/**
 * LocationManager2 under the name UserService uses.
 */
typealias LocationManager = LocationManager2
