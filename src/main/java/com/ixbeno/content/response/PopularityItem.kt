package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

/**
 * 人气指标的最新数据内容格子
 */

data class PopularityItem(
	// 人气指标类型
	val popularity_type: String,
	// 是否运算完成
	val is_complete: String,
	// 指标数值
	val popularity_value: String
): BaseContent()
