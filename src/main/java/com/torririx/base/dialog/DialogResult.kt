/*
 * Two singleton dialog outcomes; Instance and Positive return those same objects.
 */
package com.torririx.base.dialog

sealed class DialogResult {
    object PositiveResult : DialogResult() {
        val Instance get() = this
    }

    object NegativeResult : DialogResult() {
        val Instance get() = this
    }

    companion object {
        val Positive get() = PositiveResult
    }
}
