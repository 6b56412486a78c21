/*
 * Holds a topic's id and title as a BaseContent response item.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class Topic(
    val topic_id: String,//ခေါင်းစဉ် id
    val topic_title: String//ခေါင်းစဉ်အမည်
) : BaseContent()
