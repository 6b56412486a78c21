/*
 * Holds a contact type and its content and lets the pair pass through an Android Parcel:
 * writeToParcel flattens both strings, and CREATOR rebuilds the object from them.
 */
package com.ixbeno.content.response

import android.os.Parcel
import android.os.Parcelable

import com.ixbeno.content.BaseContent

/**
 * Both fields are written to a Parcel; only the content stays mutable after construction.
 */
data class ContactInfo(
    val contact_info_type: String,          // contact_type
    var contact_info_content: String        // contact 内容
) : BaseContent(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel: type first, then content.
        parcel.writeString(contact_info_type)
        parcel.writeString(contact_info_content)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactInfo> = object : Parcelable.Creator<ContactInfo> {
            // The !! throws if either read yields null.
            override fun createFromParcel(parcel: Parcel) = ContactInfo(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<ContactInfo?> = arrayOfNulls(size)
        }
    }
}
