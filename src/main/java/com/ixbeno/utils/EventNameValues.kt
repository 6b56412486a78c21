/*
 * Top-level aliases that read each name from EventNames on every access.
 */
package com.ixbeno.utils

// Event names some callers import one by one.
val messageContact get() = EventNames.messageContact

val messageContactBuyCoin get() = EventNames.messageContactBuyCoin

val messageContactBuySuccess get() = EventNames.messageContactBuySuccess

val messageLimitation get() = EventNames.messageLimitation

val messageUpgrade get() = EventNames.messageUpgrade

val profileContactBuySuccess get() = EventNames.profileContactBuySuccess

val profileContactBuyCoin get() = EventNames.profileContactBuyCoin

fun getProfile() = EventNames.profile

/**
 * Without this JvmName the function would clash with the JVM getter getProfileContactBuySuccess of
 * the property above.
 */
@JvmName("profileContactBuySuccessName")
fun getProfileContactBuySuccess() = EventNames.profileContactBuySuccess
