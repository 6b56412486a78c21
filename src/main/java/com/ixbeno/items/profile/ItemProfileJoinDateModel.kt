package com.ixbeno.items.profile

import com.adgvcxz.IModel
/**
 *
 * 注册时间的数据
 */
data class ItemProfileJoinDateModel(var date: String) :IModel
