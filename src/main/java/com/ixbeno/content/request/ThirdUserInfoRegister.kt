/*
 * Request model sent under the api name "third_info_login", with its reply parsed as User. Most
 * fields are filled from defaults: profile values from RegisterManager's register data,
 * coordinates from LocationHelper's provider, and the current language code.
 */
package com.ixbeno.content.request

import androidx.annotation.Keep
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.User
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.ex.getLanguageCode
import com.ixbeno.utils.LocationHelper

/**
 * Defaults are evaluated when the constructor runs, so the register data must already be filled
 * in; later changes to it do not reach an instance already built.
 */
@Keep
class ThirdUserInfoRegister(
    val platform: String,
    val third_user_id:String,
    val third_user_email:String,
    val activation:String,
    val realname:String=RegisterManager.instance.registerData.realname,
    var avatar:String="",
    var avatar_id:String="",
    val sex:String=RegisterManager.instance.registerData.sex,
    val sex_filter:String=RegisterManager.instance.relationshipType(),
    val birthday:String=(RegisterManager.instance.registerData.birthday/1000).toString(),
    val state:String=RegisterManager.instance.registerData.state,
    val country:String=RegisterManager.instance.registerData.country,
    val city:String=RegisterManager.instance.registerData.city,
    val net_assets:String="",
    val education:String="",
    val greeting_words:String=RegisterManager.instance.registerData.greetingWords,
    val type:String=RegisterManager.instance.registerData.type,
    val longitude:String=LocationHelper.provider.getLongitude(),
    val latitude:String=LocationHelper.provider.getLatitude(),
    val third_user_name:String="",
    val third_user_avatar:String="",
    val occupation:String="",
    val relationship:String="",
    val language:String=getLanguageCode(),
    val signature:String=greeting_words,
    val channel:String = "affair"
) : RequestModel<User>() {
    override fun response(): Class<User> = User::class.java

    override val api_name: String = "third_info_login"
}
