/*
 * Sends get_state_info with no fields; the reply data is read as StateInfo.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.StateInfo

class GetStateInfo : RequestModel<StateInfo>() {
    override val api_name: String = "get_state_info"

    override fun response(): Class<StateInfo> = StateInfo::class.java
}
