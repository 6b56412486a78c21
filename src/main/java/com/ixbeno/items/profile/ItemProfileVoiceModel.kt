package com.ixbeno.items.profile

import com.adgvcxz.IModel as h_2
/**
 * status starts at 0, changes in place, and counts in equality.
 */
data class ItemProfileVoiceModel(val url: String,val duration: String, var status: Int = 0) :h_2
