package com.ixbeno.content.response

/**
 * The bans of this device (device_privilege).
 */
class DevicePrivilege : BasePrivilege()
