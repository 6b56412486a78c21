package com.ixbeno.items.block

import com.torririx.base.dialog.DialogResult
import io.reactivex.v.h_2

object PositiveClickFilter : h_2<DialogResult> {
    override fun a(it: DialogResult): Boolean {
        // True only for PositiveResult; every other DialogResult returns false.
        return it as? DialogResult.PositiveResult != null
    }

}
