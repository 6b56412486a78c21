/*
 * Posts a ContactUnlocked event for every BaseContent it receives, without reading the content.
 */
package com.ixbeno.dialog

import com.torririx.base.util.extensions.postEvent
import com.ixbeno.content.BaseContent
import com.ixbeno.utils.ContactUnlocked
import io.reactivex.functions.Consumer

object ContactLogConsumer: Consumer<BaseContent> {
    override fun accept(t: BaseContent?) {
        postEvent(ContactUnlocked)
    }

}
