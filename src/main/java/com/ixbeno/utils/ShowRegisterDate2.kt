package com.ixbeno.utils

import com.adgvcxz.Mutation

data class ShowRegisterDate2(val show: Boolean) : Mutation {
    /**
     * toString leaves out the 2 suffix, so logs show ShowRegisterDate.
     */
    override fun toString(): String = "ShowRegisterDate(show=$show)"
}
