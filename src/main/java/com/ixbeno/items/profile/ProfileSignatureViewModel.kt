/*
 * Signature row content: the user's signature, replaced by an empty string when it equals the
 * detail's greeting words.
 */
package com.ixbeno.items.profile

import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile

class ProfileSignatureViewModel(user: UserProfile, detail: UserDetail) : ItemProfileItem() {
    override val signatureState: ContentModel

    init {
        signatureState = ContentModel(if (user.signature == detail.greeting_words) "" else user.signature)
    }
}
