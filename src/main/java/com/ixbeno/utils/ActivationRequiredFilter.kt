/*
 * Lets a dialog result through only when it is the positive one, so chains continue on
 * confirmation.
 */
package com.ixbeno.utils

import com.torririx.base.dialog.DialogResult
import io.reactivex.functions.Predicate

object ActivationRequiredFilter : Predicate<DialogResult>
{
    override fun test(t: DialogResult): Boolean
    {
        return t == DialogResult.PositiveResult
    }
}
