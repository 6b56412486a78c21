package com.ixbeno.ui.common

import com.adgvcxz.recyclerviewmodel.LoadMore
import io.reactivex.functions.Function

object NoOpMapper : Function<Any, LoadMore> {
    override fun apply(t: Any): LoadMore {
        // Discards any input and always emits the shared LoadMore.
        return LoadMore
    }
}
