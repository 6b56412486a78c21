/*
 * Wraps each integer player status in a SetPlayerStatus mutation.
 */
package com.ixbeno.items.profile

import com.ixbeno.utils.SetPlayerStatus
import io.reactivex.functions.Function

object PlayMapper : Function<Int, SetPlayerStatus> {

    override fun apply(it: Int): SetPlayerStatus = SetPlayerStatus(it)
}
