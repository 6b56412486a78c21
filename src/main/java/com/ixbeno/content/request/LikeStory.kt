/*
 * Builds a request to the like_story API that sends a story_id with an is_like value and expects a
 * Success reply.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

/**
 * Request 对应的 API 接口
 * FileName: LikeStory
 */
data class LikeStory(val story_id: String,val is_like:String) : RequestModel<Success>() {

    /**
     * 请求 API 的名字
     */
    override val api_name: String get() {
        return "like_story"
    }

    /**
     * 返回值对应的类型
     */
    override fun response(): Class<Success> {
        return Success::class.java
    }
    companion object{
        fun dislike(id: String):LikeStory{
            // dislike always sends is_like as "0", so any other value must be passed to the
            // constructor directly.
            return LikeStory(id,"0")
        }
    }
}
