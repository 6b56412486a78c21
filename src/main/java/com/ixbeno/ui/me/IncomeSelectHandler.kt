/*
 * Posts a SetIncomeEvent for a picked option; only index is used, and it selects from income
 * options when the user isDaddy, otherwise from education options.
 */
package com.ixbeno.ui.me

import com.torririx.base.util.extensions.EventBus
import com.ixbeno.UserService
import com.ixbeno.utils.SetIncomeEvent
import com.ixbeno.utils.Translator

internal object IncomeSelectHandler : (String, Int) -> Unit {

    override fun invoke(value: String, index: Int) {
        EventBus.post(SetIncomeEvent(if (UserService.instance.isDaddy()) Translator.instance.incomeOptions()[index] else Translator.instance.educationOptions()[index]))
    }
}
