/*
 * Carries a city's name, image URL and user count, all non-null strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class HotCountry(
        val city_name: String,
        val city_image_url: String,
        val city_user_count: String): BaseContent()
