package com.ixbeno.content.response

import android.os.Parcelable

import com.ixbeno.content.BaseContent

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes both fields; only the content stays mutable after construction.
 */
@Parcelize
data class ContactInfo(
    val contact_info_type: String,          // contact_type
    var contact_info_content: String        // contact 内容
) : BaseContent(), Parcelable
