package com.ixbeno.items.profile

import com.adgvcxz.IModel as h_2
/**
 *
 * 一般资料
 */
data class ItemProfileNormalInfoModel(val content: String) :h_2
