package com.ixbeno.network.request.sugar

import com.ixbeno.network.request.shop.SugarRequest

/**
 * The sugar list (SugarRequest).
 */
typealias SugarListRequest = SugarRequest
