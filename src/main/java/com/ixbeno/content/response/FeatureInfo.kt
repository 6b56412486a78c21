/*
 * Holds a feature's expiry date and coin count, both as raw strings.
 */
package com.ixbeno.content.response

import com.ixbeno.content.BaseContent

data class FeatureInfo(val feature_expiry_date: String, val coins_count: String) : BaseContent()
