package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.IMUserInfo

/**
 * Request 对应的 API 接口
 * FileName: IMGetUser
 */
class IMGetUser : RequestModel<IMUserInfo>(
) {

    /**
     * 请求 API 的名字
     */
    override val api_name: String get() {
        // Carries no fields, so this api name alone identifies the request.
        return "im_get_user"
    }

    /**
     * 返回值对应的类型
     */
    override fun response(): Class<IMUserInfo> {
        return IMUserInfo::class.java
    }

}
