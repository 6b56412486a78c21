/*
 * Model for a profile's contact row: user id, username, five mutable status flags and the contact
 * list. The extension properties below return each flag unchanged under an is-prefixed name.
 */
package com.ixbeno.items.profile

import com.ixbeno.content.response.ContactInfo
import com.adgvcxz.IModel

class ItemProfileContactModel(
        val userId: String,
        var username: String,
        var vip: Boolean,
        var verified: Boolean,
        var online: Boolean,
        var blocked: Boolean,
        var hidden: Boolean,
        var contacts: List<ContactInfo>) : IModel

// The names the profile row reads these flags under.
val ItemProfileContactModel.isVip: Boolean get() = vip
val ItemProfileContactModel.isVerified: Boolean get() = verified
val ItemProfileContactModel.isOnline: Boolean get() = online
val ItemProfileContactModel.isBlocked: Boolean get() = blocked
val ItemProfileContactModel.isHidden: Boolean get() = hidden
