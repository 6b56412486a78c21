package com.ixbeno.utils

import com.adjust.sdk.AdjustEvent

/*
 * The purchase events PaymentHelper tracks. The token table in AdjustEvents.kt doesn't say which
 * of its tokens belongs to which purchase, so each event goes under its own name.
 */
fun vip1Event() = AdjustEvent("vip1")
fun vip3Event() = AdjustEvent("vip3")
fun vip6Event() = AdjustEvent("vip6")
fun daddyVip1Event() = AdjustEvent("daddy_vip1")
fun daddyVip3Event() = AdjustEvent("daddy_vip3")
fun daddyVip6Event() = AdjustEvent("daddy_vip6")
fun coins50Event() = AdjustEvent("coins50")
fun coins700Event() = AdjustEvent("coins700")
fun coins2000Event() = AdjustEvent("coins2000")
fun coins8000Event() = AdjustEvent("coins8000")
fun coins16000Event() = AdjustEvent("coins16000")
fun daddyCoins50Event() = AdjustEvent("daddy_coins50")
fun daddyCoins700Event() = AdjustEvent("daddy_coins700")
fun daddyCoins2000Event() = AdjustEvent("daddy_coins2000")
fun daddyCoins8000Event() = AdjustEvent("daddy_coins8000")
fun daddyCoins16000Event() = AdjustEvent("daddy_coins16000")
