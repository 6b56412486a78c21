/*
 * Treats a gender string as male only when it equals "1".
 */
package com.ixbeno.utils.enums

class GenderCheck {
    companion object {
        fun isMale(gender:String): Boolean {
            return gender == "1"
        }
    }
}
