package com.ixbeno.items.profile

import com.adgvcxz.h_2

/**
 *
 * 一般资料
 */
data class ItemProfileNormalInfoModel(val content: String) :h_2
