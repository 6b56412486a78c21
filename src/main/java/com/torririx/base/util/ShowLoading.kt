package com.torririx.base.util

import com.adgvcxz.i_2

/**
 *  Desc：显示加载中事件
 */
data class ShowLoading(
        val loading: Boolean
) : i_2
