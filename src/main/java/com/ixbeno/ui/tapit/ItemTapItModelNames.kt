package com.ixbeno.ui.tapit

import com.ixbeno.items.tapit.ItemTapItModel

// The names the Tap It screen reads the card's fields by.
val ItemTapItModel.userId get() = id
val ItemTapItModel.userName get() = username
val ItemTapItModel.avatarUrl get() = avatar
