/*
 * Holds an unread count, kept as a string, with the list of users who liked me.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class LikeMeInfo(val unread_count: String,
                      val list_infos: List<LikeMeUser>) : BaseContent()
