package com.ixbeno.network

/**
 * An error reply of the API (code other than "200"), or a client-side failure with a code of its
 * own ("404" transport, "-1" no stored user, ...). isShow tells list screens to show the message.
 */
class ApiThrowable(val code: String, message: String = "", val isShow: Boolean = true) : Throwable(message)
