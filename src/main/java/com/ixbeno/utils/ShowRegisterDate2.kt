package com.ixbeno.utils

import com.adgvcxz.IMutation
data class ShowRegisterDate2(val show: Boolean) : IMutation {
    /**
     * toString leaves out the 2 suffix, so logs show ShowRegisterDate.
     */
    override fun toString(): String = "ShowRegisterDate(show=$show)"
}

/**
 * The name the other side of this event uses.
 */
typealias ShowRegisterDateEvent = ShowRegisterDate2

/**
 * The name the other side of this event uses.
 */
typealias ShowEvent = ShowRegisterDate2
