/*
 * Passes only register-date events whose show flag is false.
 */
package com.ixbeno.items.profile

import com.ixbeno.utils.ShowRegisterDate2
import io.reactivex.functions.Predicate

object HiddenDateFilter : Predicate<ShowRegisterDate2> {

    override fun test(it: ShowRegisterDate2): Boolean = !it.show

}
