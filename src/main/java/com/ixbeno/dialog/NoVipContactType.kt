package com.ixbeno.dialog

/** Where the no-VIP contact dialog was opened from: a profile or a chat. */
enum class NoVipContactType {
    Profile,
    Message
}
