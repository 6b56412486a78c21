/*
 * Lets through only DialogResult values that are PositiveResult, so callers react solely to
 * confirmation.
 */
package com.ixbeno.items.block

import com.torririx.base.dialog.DialogResult
import io.reactivex.functions.Predicate

object PositiveClickFilter : Predicate<DialogResult> {
    override fun test(it: DialogResult): Boolean {
        return it as? DialogResult.PositiveResult != null
    }

}
