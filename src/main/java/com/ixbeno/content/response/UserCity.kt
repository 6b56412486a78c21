/*
 * Returns the most specific non-empty place: city, else state, else country, which is returned
 * even when empty.
 */
package com.ixbeno.content.response

/**
 * ဇာတိမြိုင်
 */
interface UserCity {
    val city: String
    val state: String
    val country: String

    /**
     * မြိုင်,ပြည်နယ်,နိုင်ငံ
     */
    fun city(): String {
        return if (city.isNotEmpty()) {
            city
        } else if (state.isNotEmpty()) {
            state
        } else {
            country
        }
    }
}
