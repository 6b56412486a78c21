package com.ixbeno.utils

import com.adgvcxz.IMutation
/**
 * User is held as a String; equality compares that string only.
 */
data class BlockUser(val user: String) : IMutation {
    val userId get() = user
}

/**
 * The name the other side of this event uses.
 */
typealias BlockUserEvent = BlockUser
