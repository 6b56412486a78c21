/*
 * Describes a paged request to the follow_me_users API, with the reply parsed as LikeMeInfo and
 * its entries as LikeMeUser. The mutable last_info_sort_mark, empty by default, holds the last
 * loaded entry's mark, and limit defaults to the string "20".
 */
package com.ixbeno.content.request

import com.ixbeno.content.IListRequestModel
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.LikeMeInfo
import com.ixbeno.content.response.LikeMeUser

/**
 * Request 对应的 API 接口
 * FileName: LikeMeList
 */
data class LikeMeList(
        /**
         * 最后加载条目给的 标签
         */
        override var last_info_sort_mark: String = "",
        /**
         * 个数
         */
        val limit:String="20"
) : RequestModel<LikeMeInfo>() , IListRequestModel<LikeMeUser>{

    /**
     * 核心方法：返回最后数据
     */
    override fun lastMark(data: LikeMeUser): String? {
        // An entry's mark is its create_time, and the return type lets it be null.
        return data.create_time
    }

    /** 返回条目的类型 */
    override fun responseItem(): Class<LikeMeUser> {
        return LikeMeUser::class.java
    }

    /**
     * 请求 API 的名字
     */
    override val api_name: String get() {
        return "follow_me_users"
    }

    /**
     * 返回值对应的类型
     */
    override fun response(): Class<LikeMeInfo> {
        return LikeMeInfo::class.java
    }

}
