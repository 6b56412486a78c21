package com.ixbeno.content

import android.os.Build
import com.ixbeno.UserService
import com.ixbeno.utils.ex.getDeviceId

abstract class RequestModel<T : BaseContent> : BaseContent(), IRequestModel<T> {
    var client_platform = "Android"
    var client_os_version = Build.VERSION.RELEASE
    /**
     * Seconds since epoch as text, fixed when this object is created.
     */
    var client_time = "${(System.currentTimeMillis() / 1000)}"
    var interface_version = "V602"//接口版本
    var udid = getDeviceId()
    var client_app_version = "6.0.1"
    // 去掉 token 中的 "\/"
    var token = UserService.instance.user?.token?.replace("\\/", "") ?: ""
    override var user_id: String? = UserService.instance.user?.user_id
}
