/*
 * Posts a SetLiving event with the living option at the picked index; the value text is ignored.
 */
package com.ixbeno.ui.me

import com.torririx.base.util.extensions.EventBus
import com.ixbeno.utils.SetLiving
import com.ixbeno.utils.Translator

internal object LivingSelectHandler : (String, Int) -> Unit {

    override fun invoke(value: String, index: Int) {
        EventBus.post(SetLiving(Translator.instance.livingOptions()[index]))
    }
}
