package com.ixbeno.items.profile

import com.adgvcxz.h_2
import com.ixbeno.content.response.ContactInfo

/**
 * This is not a data class, so it compares by identity; only userId is fixed.
 */
class ItemProfileContactModel(
        val userId: String,
        var username: String,
        var vip: Boolean,
        var verified: Boolean,
        var online: Boolean,
        var blocked: Boolean,
        var hidden: Boolean,
        var contacts: List<ContactInfo>) : h_2
