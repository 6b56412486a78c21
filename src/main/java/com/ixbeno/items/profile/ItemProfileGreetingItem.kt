/*
 * Builds the greeting row's content once: the greeting words wrapped in double quotes, or an empty
 * string when there are none.
 */
package com.ixbeno.items.profile

import com.ixbeno.content.response.UserDetail

class ItemProfileGreetingItem(detail: UserDetail) : ItemProfileItem() {

    private val greetingModel: ContentModel

    init {
        val words = if (detail.greeting_words.isEmpty()) "" else "\"${detail.greeting_words}\""
        greetingModel = ContentModel(words)
    }

    override val initModel: ContentModel get() {
        return greetingModel
    }

}
