package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * vip会员价格
 */
data class VipPrice(val price_id: String,
                    val total_price: String,
                    val price_discount: String,        //价格和折扣
                    val price: String,
                    val is_there_activities: String,   //是否有活动
                    val activity_subject: String,      //活动主题
                    val activity_summary: String,     //活动内容
                    val is_special: String) : BaseContent()
