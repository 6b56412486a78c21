/*
 * Builds a submit_moment request from a moment's text and business name, expecting a Success
 * response.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success
import com.ixbeno.utils.ex.getX5Key
import com.ixbeno.utils.ex.getX5Value

/**
 * The location fields default to the results of getX5Value and getX5Key, evaluated again at each
 * construction.
 */
data class PostMoments(
    val content_text: String,
    val business_name: String,
    val moments_type: String = "0",
    val longitude: String = getX5Value(),
    val latitude: String = getX5Key(),
    val topic_id: String = "",
) : RequestModel<Success>() {
    override val api_name: String = "submit_moment"

    override fun response() = Success::class.java
}
