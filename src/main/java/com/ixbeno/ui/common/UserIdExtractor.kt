/*
 * Pulls the user id out of a BlockUserEvent for Rx map.
 */
package com.ixbeno.ui.common

import com.ixbeno.utils.BlockUserEvent
import io.reactivex.functions.Function

object UserIdExtractor : Function<BlockUserEvent, String> {
    override fun apply(t: BlockUserEvent) = t.user
}
