/*
 * Lists coin prices by giving a GetCoinList model to BaseListRequest.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.GetCoinList
import com.ixbeno.content.response.CoinPrice
import com.ixbeno.network.base.BaseListRequest

class CoinPriceListRequest : BaseListRequest<CoinPrice>(GetCoinList())
