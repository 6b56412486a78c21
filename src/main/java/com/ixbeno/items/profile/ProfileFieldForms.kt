package com.ixbeno.items.profile

import com.ixbeno.content.response.IsLike
import com.ixbeno.content.response.SimpleUser
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.content.response.Vip

// The call forms the profile rows use for these fields.
fun UserProfile.is_verify(): String = is_verify

fun UserDetail.is_follow(): String = is_follow

fun IsLike.is_follow(): String = is_follow

fun Vip.isVip(): Boolean = isVip

val SimpleUser.isDaddy: Boolean get() = isDaddy()
