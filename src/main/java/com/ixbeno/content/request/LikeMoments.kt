package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

/**
 * Request 对应的 API 接口
 * FileName: LikeMoments
 */
data class LikeMoments(
        val moment_id: String,
        //传入对象"moment_like"，表示喜欢moment
        val is_like: String = "moment_like"
) : RequestModel<Success>() {

    /**
     * 请求 API 的名字
     */
    override val api_name: String get() {
        // Callers who omit is_like send the default "moment_like"; any other value must be passed
        // explicitly.
        return "like_moment"
    }

    /**
     * 返回值对应的类型
     */
    override fun response(): Class<Success> {
        return Success::class.java
    }

}
