package com.ixbeno.items.profile

import com.adgvcxz.IModel as h_2
/**
 *
 * 注册时间的数据
 */
data class ItemProfileJoinDateModel(var date: String) :h_2
