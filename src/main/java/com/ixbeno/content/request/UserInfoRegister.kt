/*
 * Builds the user_info_register request. Only e_mail and password must be passed; many other
 * fields default to values read from RegisterManager's stored registration data,
 * LocationManager2's coordinates and getLanguageCode(). The reply is typed as RegisterResponse.
 */
package com.ixbeno.content.request

import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.RegisterResponse
import com.ixbeno.utils.LocationHelper.LocationManager2
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.ex.getLanguageCode

/**
 * The defaults are evaluated each time an instance is built without those arguments, so they take
 * whatever registration data and location are stored at that moment. The birthday is divided by
 * 1000 before it becomes text. Since a default may read an earlier parameter, signature copies
 * greeting_words unless it is passed.
 */
data class UserInfoRegister(
    val e_mail: String,
    val password: String,
    var avatar: String = "",
    var avatar_id: String = "",
    val realname: String = RegisterManager.instance.getRegisterData().realname,
    val sex: String = RegisterManager.instance.getRegisterData().sex,
    val sex_filter: String = RegisterManager.instance.getRelationshipType(),
    val relationship: String = "",
    val birthday: String = (RegisterManager.instance.getRegisterData().birthday / 1000).toString(),
    val state: String = RegisterManager.instance.getRegisterData().state,
    val country: String = RegisterManager.instance.getRegisterData().country,
    val city: String = RegisterManager.instance.getRegisterData().city,
    val net_assets: String = "",
    val education: String = "",
    val occupation: String = "",
    val greeting_words:String = RegisterManager.instance.getRegisterData().greetingWords,
    val type: String = RegisterManager.instance.getRegisterData().type,
    val longitude: String = LocationManager2.instance.getLongitude(),
    val latitude: String = LocationManager2.instance.getLatitude(),
    val language: String = getLanguageCode(),
    val signature: String = greeting_words,
    val channel: String = "affair"

) : RequestModel<RegisterResponse>() {
    override val api_name: String = "user_info_register"

    /**
     * response() returns RegisterResponse's class, the type set for the reply to this request.
     */
    override fun response(): Class<RegisterResponse> {
        return RegisterResponse::class.java
    }
}
