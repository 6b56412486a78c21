/*
 * Maps a RequestDetailFailed to its code string inside RxJava operators.
 */
package com.ixbeno.ui.common

import com.ixbeno.utils.RequestDetailFailed
import io.reactivex.functions.Function

object CodeExtractor : Function<RequestDetailFailed, String> {
    override fun apply(t: RequestDetailFailed): String {
        return t.code
    }
}
