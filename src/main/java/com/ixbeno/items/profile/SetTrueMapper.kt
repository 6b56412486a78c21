/*
 * Maps any SingletonHolderC to SetFlag(true), discarding the input.
 */
package com.ixbeno.items.profile

import com.ixbeno.utils.SetFlag
import com.ixbeno.utils.SingletonHolderC
import io.reactivex.functions.Function

object SetTrueMapper : Function<SingletonHolderC, SetFlag> {

    override fun apply(it: SingletonHolderC): SetFlag = SetFlag(true)
}
