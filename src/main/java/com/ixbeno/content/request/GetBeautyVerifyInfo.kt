/*
 * Sends get_beauty_verify_info with no fields; the reply data is read as BeautyVerifyInfo.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.BeautyVerifyInfo

class GetBeautyVerifyInfo : RequestModel<BeautyVerifyInfo>() {
    override val api_name: String = "get_beauty_verify_info"

    override fun response(): Class<BeautyVerifyInfo> = BeautyVerifyInfo::class.java
}
