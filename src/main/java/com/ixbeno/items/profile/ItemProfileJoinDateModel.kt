package com.ixbeno.items.profile

import com.adgvcxz.h_2

/**
 *
 * 注册时间的数据
 */
data class ItemProfileJoinDateModel(var date: String) :h_2
