/*
 * Minimal user shape whose default isDaddy passes only type to ContactTypeCheck.isTypeD.
 */
package com.ixbeno.content.response

import com.ixbeno.utils.enums.ContactTypeCheck

interface SimpleUser {
    val user_id: String
    val avatar: String
    val realname: String
    val type: String
    fun isDaddy(): Boolean = ContactTypeCheck.isTypeD(type)
}
