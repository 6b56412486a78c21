package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.RegisterResponse
import com.ixbeno.utils.x5.LocationManager2
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.ex.getLanguageCode

/**
 * Defaults are read from RegisterManager and LocationManager2 each time an instance is built, not
 * once. birthday is divided by 1000 before becoming a string, so 1234567000 becomes "1234567".
 * signature defaults to whatever greeting_words was passed, so it must stay declared after it.
 * avatar and avatar_id stay mutable so they can be assigned later.
 */
data class UserInfoRegister(
    val e_mail: String,
    val password: String,
    var avatar: String = "",
    var avatar_id: String = "",
    val realname: String = RegisterManager.instance.registerData.realname,
    val sex: String = RegisterManager.instance.registerData.sex,
    val sex_filter: String = RegisterManager.instance.getRelationshipType(),
    val relationship: String = "",
    val birthday: String = (RegisterManager.instance.registerData.birthday / 1000).toString(),
    val state: String = RegisterManager.instance.registerData.state,
    val country: String = RegisterManager.instance.registerData.country,
    val city: String = RegisterManager.instance.registerData.city,
    val net_assets: String = "",
    val education: String = "",
    val occupation: String = "",
    val greeting_words:String = RegisterManager.instance.registerData.greetingWords,
    val type: String = RegisterManager.instance.registerData.type,
    val longitude: String = LocationManager2.instance.longitude,
    val latitude: String = LocationManager2.instance.latitude,
    val language: String = getLanguageCode(),
    val signature: String = greeting_words,
    val channel: String = "affair"

) : RequestModel<RegisterResponse>() {
    override val api_name: String = "user_info_register"

    override fun response(): Class<RegisterResponse> {
        return RegisterResponse::class.java
    }
}
