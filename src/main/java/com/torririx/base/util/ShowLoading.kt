package com.torririx.base.util

import com.adgvcxz.IMutation
/**
 *  Desc：显示加载中事件
 */
data class ShowLoading(
        val loading: Boolean
) : IMutation
