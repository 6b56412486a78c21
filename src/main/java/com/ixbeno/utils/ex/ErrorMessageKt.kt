/*
 * Turns a Throwable into display text; I/O failures and exceptions without a message both fall
 * back to the oops_no_internect string resource.
 */
package com.ixbeno.utils.ex

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import java.io.IOException

fun Throwable.apiMessage(): String {
    return when (this) {
        is IOException -> ResourceUtils.getString(R.string.oops_no_internect)
        else -> this.message ?: ResourceUtils.getString(R.string.oops_no_internect)
    }
}

fun Throwable.toApiMessage() = apiMessage()
