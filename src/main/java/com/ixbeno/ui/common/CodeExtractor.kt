package com.ixbeno.ui.common

import com.ixbeno.utils.RequestSudyDetailFailed
import io.reactivex.functions.Function

object CodeExtractor : Function<RequestSudyDetailFailed, String> {
    override fun apply(t: RequestSudyDetailFailed): String {
        // Maps a failed detail request to its code string.
        return t.code
    }
}
