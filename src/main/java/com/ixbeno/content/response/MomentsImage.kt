package com.ixbeno.content.response

import android.os.Parcel
import android.os.Parcelable

import com.ixbeno.content.BaseContent

/**
 * 动态图片品格子
 *
 * @property image_url 图片 URL
 * @property image_id 图片 ID
 */

data class MomentsImage(
	// 动态ID
	val moment_id: String,

	// 图片链接
	val image_url: String,

	// 图片ID
	val image_id: String,

	// 是否为视频文件
	val is_video: String
): BaseContent(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moment_id)
        parcel.writeString(image_url)
        parcel.writeString(image_id)
        parcel.writeString(is_video)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MomentsImage> = object : Parcelable.Creator<MomentsImage> {
            override fun createFromParcel(parcel: Parcel) = MomentsImage(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<MomentsImage?> = arrayOfNulls(size)
        }
    }
}
