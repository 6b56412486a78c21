/*
 * Marks a given User by setting its is_certified field to "2".
 */
package com.ixbeno.ui.me

import com.ixbeno.content.response.User

internal object CertifiedStatusUpdater : (User) -> Unit {

    override fun invoke(user: User) {
        user.is_certified = "2"
    }
}
