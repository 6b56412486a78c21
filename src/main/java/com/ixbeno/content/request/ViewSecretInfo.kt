/*
 * Asks view_secret_info about the user in to_user_id; response() names the general BaseContent
 * class as the reply type.
 */
package com.ixbeno.content.request

import com.ixbeno.content.BaseContent
import com.ixbeno.content.RequestModel

data class ViewSecretInfo(val to_user_id: String) : RequestModel<BaseContent>() {
    override val api_name: String = "view_secret_info"
    override fun response(): Class<BaseContent> {
        return BaseContent::class.java
    }
}
