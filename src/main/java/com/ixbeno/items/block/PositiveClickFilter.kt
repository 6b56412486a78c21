package com.ixbeno.items.block

import com.torririx.base.dialog.DialogResult
import io.reactivex.functions.Predicate
import io.reactivex.functions.Predicate as h_2

object PositiveClickFilter : h_2<DialogResult> {
    override fun test(it: DialogResult): Boolean {
        // True only for PositiveResult; every other DialogResult returns false.
        return it as? DialogResult.PositiveResult != null
    }

}
