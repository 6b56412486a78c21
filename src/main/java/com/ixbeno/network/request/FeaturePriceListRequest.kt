/*
 * Lists feature prices by giving a FeaturePriceInfo model to BaseListRequest, overriding nothing.
 */
package com.ixbeno.network.request

import com.ixbeno.content.request.FeaturePriceInfo
import com.ixbeno.content.response.FeaturePrice
import com.ixbeno.network.base.BaseListRequest

class FeaturePriceListRequest : BaseListRequest<FeaturePrice>(FeaturePriceInfo())
