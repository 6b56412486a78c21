/*
 * Lets only dialog results equal to the shared PositiveResult.Instance through an Rx filter.
 */
package com.ixbeno.ui.verify

import com.torririx.base.dialog.DialogResult
import io.reactivex.functions.Predicate

internal object DialogEqualityFilter : Predicate<DialogResult> {
    override fun test(t: DialogResult): Boolean {
        return t == DialogResult.PositiveResult.Instance
    }
}
