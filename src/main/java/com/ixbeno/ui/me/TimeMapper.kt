/*
 * Rx map step that wraps each Long it receives in a SetBirthday.
 */
package com.ixbeno.ui.me

import com.ixbeno.utils.SetBirthday
import io.reactivex.functions.Function

object TimeMapper : Function<Long, SetBirthday> {
    override fun apply(it: Long): SetBirthday {
        return SetBirthday(it)
    }
}
