/*
 * Request named check_user_blockmessage_status for a to_user_id, whose declared reply type is
 * BlockMessageStatus from this package.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel

data class CheckUserBlockMessageStatus(val to_user_id: String,) :
    RequestModel<BlockMessageStatus>() {
    override val api_name: String
        get() = "check_user_blockmessage_status"

    override fun response(): Class<BlockMessageStatus> {
        return BlockMessageStatus::class.java
    }
}
