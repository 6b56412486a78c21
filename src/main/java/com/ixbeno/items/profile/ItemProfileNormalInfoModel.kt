package com.ixbeno.items.profile

import com.adgvcxz.IModel
/**
 *
 * 一般资料
 */
data class ItemProfileNormalInfoModel(val content: String) :IModel
