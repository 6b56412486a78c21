package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.User
import com.ixbeno.utils.ex.getLanguageCode

/**
 * Request 对应的 API 接口
 * 登录的数据结构 ， user
 * FileName: Login
 */
data class Login(val e_mail: String,//输入的邮箱
                 val password: String,//输入的密码
                 val  activation: String,
                 val language:String=getLanguageCode()) : RequestModel<User>() {
    /**
     * 请求 API 的名字
     */
    override val api_name: String get() {
        // language defaults to getLanguageCode(), which is called again on each construction that
        // omits it, not once per class.
        return "user_login"
    }

    /**
     * 返回值对应的类型
     */
    override fun response(): Class<User> {
        return User::class.java
    }

}
