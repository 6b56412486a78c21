/*
 * Medal is a parcelable record of three strings that Android can pass between components.
 */
package com.ixbeno.content.response

import android.os.Parcel
import android.os.Parcelable
import com.ixbeno.content.BaseContent

data class Medal(
        var medal_type: String,
        var medal_summary: String,
        var medal_image_url: String) : BaseContent(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The fields are written in a fixed order, and createFromParcel reads them back positionally
     * in that same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(medal_type)
            writeString(medal_summary)
            writeString(medal_image_url)
        }
    }

    /**
     * The companion is named CREATOR so it serves as the Parcelable creator for Medal.
     */
    companion object CREATOR: Parcelable.Creator<Medal> {

        override fun createFromParcel(parcel: Parcel): Medal {
            return Medal(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Medal?> {
            return arrayOfNulls(size)
        }

    }
}
