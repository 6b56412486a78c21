/*
 * Pairs the unread_count String with a list of CommentsPushInfo entries, extending BaseContent.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class CommentPush(val unread_count: String, val list_infos: List<CommentsPushInfo>): BaseContent()
