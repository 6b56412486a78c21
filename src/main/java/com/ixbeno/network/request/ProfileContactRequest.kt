package com.ixbeno.network.request

/**
 * The profile and detail of a user (their contact info included), under the name the profile screen uses.
 */
typealias ProfileContactRequest = UserInfoRequest
