/*
 * Decides from requestContact.coins alone and ignores the BaseContent; the field is read on every
 * apply, not captured once.
 */
package com.ixbeno.ui.common

import com.ixbeno.content.BaseContent
import com.ixbeno.utils.RequestContact
import io.reactivex.functions.Function

class CoinsRequestFilter(private val requestContact: RequestContact) : Function<BaseContent, Boolean> {
    override fun apply(t: BaseContent): Boolean {
        return requestContact.coins
    }
}
