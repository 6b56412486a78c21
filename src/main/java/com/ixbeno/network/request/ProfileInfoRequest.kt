package com.ixbeno.network.request

/**
 * The own profile request, under the name UserService uses.
 */
typealias ProfileInfoRequest = UserProfileRequest
