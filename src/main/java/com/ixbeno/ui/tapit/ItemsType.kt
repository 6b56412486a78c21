package com.ixbeno.ui.tapit

/**
 * The profile item the Tap It screen asks for before it shows cards (TapItListRequest states 5-8).
 */
enum class ItemsType {
    INCOME, EDUCATION, LOOKING, CONTACT
}
