/*
 * Fetches device_privilege as a DevicePrivilege and caches the response per user.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.DevicePrivilege
import com.ixbeno.utils.ResponseCache

class GetDevicePrivilege : RequestModel<DevicePrivilege>() {
    override val api_name: String = "device_privilege"
    /**
     * Built at construction from DevicePrivilege's simple name and device_privilege_ followed by
     * the inherited user_id.
     */
    override val cache: ResponseCache = ResponseCache(response().simpleName, api_name + "_" + user_id)

    override fun response(): Class<DevicePrivilege> {
        return DevicePrivilege::class.java
    }

}
