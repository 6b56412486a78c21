/*
 * Pairs a non-null image_url with a non-null image_id as BaseContent.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class ImageModel(val image_url: String, val image_id: String)
    : BaseContent()
