package com.ixbeno.utils.enums

class MessageKinds{
    companion object {
        /**
         * These are plain companion vals, not const, with the values 1, 2 and 3.
         */
        val first = 1
        val second = 2
        val third = 3

        // The other names these kinds are called by: first shows the error's message, second its
        // API message (the no-internet text for a network failure), third leaves the error to the caller.
        val IGNORE = first
        val ALL = second
        val Second @JvmName("getSecondKind") get() = second
        val Third @JvmName("getThirdKind") get() = third
        @JvmName("thirdKind")
        fun getThird() = third
        val timeOutError = second
        val userNameOrPasswordError = third
        val myKind = first
    }
}
