/*
 * Voice item model: clip url, duration text and player status.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IModel
data class ItemProfileVoiceModel(val url: String,val duration: String, var status: Int = 0) :IModel
