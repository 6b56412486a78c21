package com.ixbeno.utils

import com.adgvcxz.IMutation

/**
 * The income verification was submitted.
 */
object IncomeVerifySubmittedEvent : IMutation
