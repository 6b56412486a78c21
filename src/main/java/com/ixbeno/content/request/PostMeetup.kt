/*
 * Builds a request to the add_board API that posts a board type, description, country, state and
 * city, and expects a Meetup in reply. Unless given, longitude defaults to getX5Value() and
 * latitude to getX5Key(), both called when the object is constructed.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Meetup
import com.ixbeno.utils.ex.getX5Key
import com.ixbeno.utils.ex.getX5Value

/**
 * Request 对应的 API 接口
 * FileName: PostMeetup
 */
data class PostMeetup(
        val board_type: String,
        val board_description: String,
        val country:String,
        val state:String,
        val city:String,
        val longitude : String=getX5Value(),
        val latitude : String= getX5Key()

) : RequestModel<Meetup>() {
    /**
     * 请求 API 的名字
     */
    override val api_name: String get() {
        return "add_board"
    }
    /**
     * 返回值对应的类型
     */
    override fun response(): Class<Meetup> {
        return Meetup::class.java
    }

}
