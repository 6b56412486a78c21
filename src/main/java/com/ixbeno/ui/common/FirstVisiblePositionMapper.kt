/*
 * Maps a LinearLayoutManager to its first visible item position, -1 (NO_POSITION) when none.
 */
package com.ixbeno.ui.common

import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.functions.Function

object FirstVisiblePositionMapper : Function<LinearLayoutManager, Int> {
    override fun apply(t: LinearLayoutManager): Int {
        return t.findFirstVisibleItemPosition()
    }
}
