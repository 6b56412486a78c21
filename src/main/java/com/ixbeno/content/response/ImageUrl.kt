/*
 * Makes an image record Parcelable so it can be passed between Android components, with
 * writeToParcel and Creator agreeing on field order.
 */
package com.ixbeno.content.response

import android.os.Parcel
import android.os.Parcelable
import com.ixbeno.content.BaseContent

data class ImageUrl(var image_url: String,
                    var image_id: String,
                    val image_type: String?)
    : BaseContent(), Parcelable {

    /**
     * Writes image_url, image_id, then image_type; changing this order alone misaligns
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(image_url)
        parcel.writeString(image_id)
        parcel.writeString(image_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageUrl> = Creator()
    }

    class Creator : Parcelable.Creator<ImageUrl> {
        override fun createFromParcel(parcel: Parcel): ImageUrl {
            // The first two reads use !!, so a null there throws, while image_type may stay null.
            return ImageUrl(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ImageUrl?> {
            return arrayOfNulls(size)
        }
    }

}
