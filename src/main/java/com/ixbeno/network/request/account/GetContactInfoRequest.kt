package com.ixbeno.network.request.account

/**
 * ContactInfoRequest under the name the contact dialog uses.
 */
typealias GetContactInfoRequest = ContactInfoRequest
