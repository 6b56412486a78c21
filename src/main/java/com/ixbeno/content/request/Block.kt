/*
 * Request named add_to_blacklist that sends the target to_user_id and declares Success as its
 * reply type.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class Block(val to_user_id: String) : RequestModel<Success>() {
    override val api_name: String
        get() = "add_to_blacklist"

    override fun response(): Class<Success> {
        return Success::class.java
    }
}
