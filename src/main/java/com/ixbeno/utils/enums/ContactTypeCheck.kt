/*
 * Tests whether a contact type string is exactly lowercase "d".
 */
package com.ixbeno.utils.enums

class ContactTypeCheck {
    companion object {
        fun isTypeD(type:String): Boolean {
            return type == "d"
        }
    }
}
