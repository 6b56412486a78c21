/*
 * Request that completes the basic profile, with most fields defaulting to values already held by
 * RegisterManager's registration data and the coordinates from LocationManager2. Those defaults
 * are read when the object is constructed, so the registration data must be filled in first.
 * Avatar and avatar_id are var, so they can be assigned after construction.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.LocationHelper.LocationManager2

/**
 * Birthday is held in milliseconds and divided by 1000, so 946684800000 becomes "946684800".
 * Signature defaults to greeting_words, which works because that parameter is declared earlier.
 */
data class CompleteBaseInfo(
    val realname: String = RegisterManager.instance.registerData.realname,//真实名字
    var avatar: String = "",//头像地址
    var avatar_id: String = "",//头像地址ID
    val sex: String = RegisterManager.instance.registerData.sex,//性别
    val sex_filter: String = RegisterManager.instance.relationshipType,//向往类型
    val birthday: String = (RegisterManager.instance.registerData.birthday / 1000).toString(),//生日秒级时间戳
    val state: String = RegisterManager.instance.registerData.state,//省ID
    val country: String = RegisterManager.instance.registerData.country,//国家ID
    val city: String = RegisterManager.instance.registerData.city,//城市ID
    val net_assets: String = "",//净资产
    val education: String = "",//学历
    val greeting_words: String = RegisterManager.instance.registerData.greetingWords,//个人简介
    val type: String = RegisterManager.instance.registerData.type,//身份类型
    val longitude: String = LocationManager2.instance.getLongitude(),//经度
    val latitude: String = LocationManager2.instance.getLatitude(),//纬度
    val signature: String = greeting_words,//个性签名==个人简介
) : RequestModel<Success>() {
    override val api_name: String = "complete_base_info"
    override fun response(): Class<Success> = Success::class.java

}
