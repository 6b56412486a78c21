/*
 * Sends a list of ContactInfo entries as info_array to "update_contact_info"; the inferred types
 * of api_name and response() are still String and Class<Success>.
 */
package com.ixbeno.content.request

import androidx.annotation.Keep
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.ContactInfo
import com.ixbeno.content.response.Success

@Keep
data class UpdateContactInfo(
    val info_array:List<ContactInfo>
): RequestModel<Success>() {
    override val api_name = "update_contact_info"
    override fun response() = Success::class.java
}
