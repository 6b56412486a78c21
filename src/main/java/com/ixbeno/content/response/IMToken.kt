/*
 * Holds one non-null im_token string, compared by value as a data class.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class IMToken(val im_token: String): BaseContent()
