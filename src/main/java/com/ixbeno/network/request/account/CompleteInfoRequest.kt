package com.ixbeno.network.request.account

/**
 * The sign-up step that sends the collected profile (complete_base_info) and avatar.
 */
typealias CompleteInfoRequest = UpdateAvatarRequest
