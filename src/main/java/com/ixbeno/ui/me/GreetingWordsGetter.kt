/*
 * Returns the greeting_words string stored in an UpdateInfo.
 */
package com.ixbeno.ui.me

import com.ixbeno.content.request.UpdateInfo

object GreetingWordsGetter : (UpdateInfo) -> String {
    override fun invoke(it: UpdateInfo): String {
        return it.greeting_words
    }
}
