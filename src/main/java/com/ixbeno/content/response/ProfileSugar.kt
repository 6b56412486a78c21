package com.ixbeno.content.response

import android.os.Parcel
import android.os.Parcelable

import com.ixbeno.content.BaseContent

/**
 * 特征糖单个字段内容
 */

data class ProfileSugar(
        // 数据id
        val sugar_id: String,

        // 数量
        val sugar_num: String
): BaseContent(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sugar_id)
        parcel.writeString(sugar_num)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileSugar> = object : Parcelable.Creator<ProfileSugar> {
            override fun createFromParcel(parcel: Parcel) = ProfileSugar(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<ProfileSugar?> = arrayOfNulls(size)
        }
    }
}
