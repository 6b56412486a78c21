package com.ixbeno.content

import com.google.gson.JsonElement

/**
 * The reply envelope: code "200" on success, otherwise an error code and message. data is parsed
 * again into the request's response class.
 */
data class Response(val code: String = "", val message: String = "", val data: JsonElement? = null) : BaseContent()
