/*
 * Reply envelope carrying a list; covariant in T, code defaults "200".
 */
package com.ixbeno.content

data class ListResponse<out T : Any>(
    val code: String = "200",
    val message: String = "",
    val data: List<T>
) : BaseContent()
