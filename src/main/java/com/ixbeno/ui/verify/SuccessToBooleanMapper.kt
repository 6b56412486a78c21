/*
 * Maps any Success to true once the abandon request succeeds.
 */
package com.ixbeno.ui.verify

import com.ixbeno.content.response.Success
import io.reactivex.functions.Function

object SuccessToBooleanMapper : Function<Success, Boolean> {
    override fun apply(it: Success): Boolean {
        return true
    }
}
