/*
 * Identifies a user by id, with avatar and real name strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class FeatureUser(val user_id: String, val avatar: String, val realname: String) : BaseContent()
