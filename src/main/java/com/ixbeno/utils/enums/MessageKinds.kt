package com.ixbeno.utils.enums

class MessageKinds{
    companion object {
        /**
         * These are plain companion vals, not const, with the values 1, 2 and 3.
         */
        val first = 1
        val second = 2
        val third = 3
    }
}
