/*
 * Price entry for a feature that can be passed in a Parcel. writeToParcel writes the five strings
 * in constructor order, and CREATOR rebuilds the object by reading them back in that same order,
 * so any field added or reordered must change in both places together.
 */
package com.ixbeno.content.response

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.ixbeno.content.BaseContent

@SuppressLint("ParcelCreator")
data class FeaturePrice(var feature_id: String, var name: String, var effective_duration: String, var price: String, var discount: String) : BaseContent(), Parcelable
{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(feature_id)
        parcel.writeString(name)
        parcel.writeString(effective_duration)
        parcel.writeString(price)
        parcel.writeString(discount)
    }

    companion object CREATOR : Parcelable.Creator<FeaturePrice> {
        override fun createFromParcel(parcel: Parcel): FeaturePrice {
            // Each readString() is forced non-null with !!; this holds because writeToParcel only
            // ever writes the non-null properties, but a mismatched write order or count would
            // throw or scramble fields here.
            return FeaturePrice(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<FeaturePrice?> {
            return arrayOfNulls(size)
        }
    }


}
