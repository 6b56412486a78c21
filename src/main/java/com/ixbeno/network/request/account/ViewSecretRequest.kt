package com.ixbeno.network.request.account

/**
 * ViewSecretInfoRequest under the name the dialogs use.
 */
typealias ViewSecretRequest = ViewSecretInfoRequest
