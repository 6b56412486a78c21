/*
 * Asks view_contact_info about one target user and parses the reply as a plain BaseContent.
 */
package com.ixbeno.content.request

import com.ixbeno.content.BaseContent
import com.ixbeno.content.RequestModel

data class GetContactInfo(
        val to_user_id: String
) : RequestModel<BaseContent>() {
    override val api_name: String = "view_contact_info"
    override fun response(): Class<BaseContent> {
        return BaseContent::class.java
    }
}
