package com.torririx.base.dialog

/**
 * Outcome emitted by showConfirmDialog, one per pressed button.
 */
sealed class DialogResult {
    object PositiveResult : DialogResult()
    object NegativeResult : DialogResult()
}
