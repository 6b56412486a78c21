/*
 * Reply holding a count string and a keyed data map.
 */
package com.ixbeno.content

data class CountResponse(
    val code: String = "200",
    val message: String = "",
    val count: String,
    val data: Map<String, Any>
) :
    BaseContent()
