/*
 * Carries user_id, realname, avatar and type, all four as non-null strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class IMUserInfo(
        val user_id: String,
        val realname: String,
        val avatar: String,
        val type: String): BaseContent()
