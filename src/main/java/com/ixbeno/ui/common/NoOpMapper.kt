package com.ixbeno.ui.common

import com.adgvcxz.recyclerviewmodel.NoOp
import io.reactivex.functions.Function

object NoOpMapper : Function<Any, NoOp> {
    override fun apply(t: Any): NoOp {
        // Discards any input and always emits the shared NoOp.
        return NoOp
    }
}
