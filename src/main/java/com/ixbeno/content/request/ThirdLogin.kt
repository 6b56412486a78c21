/*
 * Login request for a third-party platform account, answered with a User; only platform, id and
 * email must be given.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.User
import com.ixbeno.utils.ex.getLanguageCode

/**
 * Defaults: activation "0", empty name and avatar, channel "pro", and language from
 * getLanguageCode() at construction.
 */
data class ThirdLogin(
        val platform: String,
        val third_user_id: String,
        val third_user_email: String,
        val activation: String = "0",
        val third_user_name: String = "",
        val third_user_avatar: String = "",
        val language: String = getLanguageCode(),
        val channel: String = "pro"
) : RequestModel<User>() {
    override val api_name: String = "third_login"

    override fun response(): Class<User> = User::class.java

}
