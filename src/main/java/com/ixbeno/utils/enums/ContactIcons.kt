/*
 * Maps a contact type code string to the mipmap icon resource shown for that contact; every alias
 * delegates to the one lookup, so all callers get the same icon.
 */
package com.ixbeno.utils.enums

import com.sudy.les.R

class ContactIcons {
    companion object {
        fun iconForContactType(type: String): Int {
            // Matching is exact string equality: "1" to "7" pick a service icon, while "01", " 1"
            // or an empty string fall back to the phone icon.
            return when (type) {
                "1" -> R.mipmap.ic_profile_contact_email
                "2" -> R.mipmap.ic_profile_contact_instagram
                "3" -> R.mipmap.ic_profile_contact_kik
                "4" -> R.mipmap.ic_profile_contact_snapchat
                "5" -> R.mipmap.ic_profile_contact_skype
                "6" -> R.mipmap.ic_profile_contact_wechat
                "7" -> R.mipmap.ic_profile_contact_qq
                else -> R.mipmap.ic_profile_contact_phone
            }
        }

        // The other names the callers use.
        fun iconRes(type: String): Int = iconForContactType(type)
        fun iconOf(type: String): Int = iconForContactType(type)
        fun iconFor(type: String): Int = iconForContactType(type)
        fun getIcon(type: String): Int = iconForContactType(type)
        fun getIconRes(type: String): Int = iconForContactType(type)
    }
}
