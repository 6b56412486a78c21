/*
 * Lets through only DialogResult.PositiveResult, gating the second tile's purchase after
 * confirmation.
 */
package com.ixbeno.ui.feature

import com.torririx.base.dialog.DialogResult
import io.reactivex.functions.Predicate

object SecondPriceConfirmFilter : Predicate<DialogResult> {
    override fun test(it: DialogResult) = it == DialogResult.PositiveResult
}
