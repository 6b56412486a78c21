package com.ixbeno.utils.enums

/**
 * The verification badge a user shows: none, income (daddy_income) or beauty (baby_beautiful).
 */
enum class VerifyType {
    NONE, INCOME, BEAUTY
}
