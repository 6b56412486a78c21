/*
 * Reply envelope carrying untyped data; code defaults to "200", message empty.
 */
package com.ixbeno.content

data class AnyResponse(val code: String = "200", val message: String = "", val data: Any) :
    BaseContent()
