/*
 * Data class that carries a list of ContactInfo entries as one value.
 */
package com.ixbeno.utils

import com.ixbeno.content.response.ContactInfo

data class AddContactInfo(val infos: List<ContactInfo>)
