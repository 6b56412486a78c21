package com.ixbeno.network.request.shop

/**
 * The VIP price list (VipPriceRequest).
 */
typealias GoogleVipListRequest = VipPriceRequest
