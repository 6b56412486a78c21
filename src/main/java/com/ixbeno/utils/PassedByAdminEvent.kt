package com.ixbeno.utils

import com.adgvcxz.IMutation

/**
 * The admin passed the user (is_certified 2): the Me screen drops its pending red circle.
 */
object PassedByAdminEvent : IMutation
