/*
 * Story data that crosses screens as a Parcelable. writeToParcel and createFromParcel must list
 * the twelve fields in the same order, or the values land in the wrong fields. isLike is the only
 * field that can change after construction.
 */
package com.ixbeno.items.story

import android.os.Parcel
import android.os.Parcelable
import com.adgvcxz.IModel

data class ItemStoryModel(
    val userId: String,
    val username: String,
    val storyId: String,
    val imageUrl: String,
    val storyUrl: String,
    var isLike: Boolean,
    val avatar: String,
    val storyWord: String,
    val time: String,
    val width: Int,
    val height: Int,
    val text: String
) : IModel, Parcelable {

    /** The names ItemStoryViewModel reads the id and the like flag under. */
    val id: String get() = storyId
    var like: Boolean
        @JvmName("getLikeFlag")
        get() = isLike
        @JvmName("setLikeFlag")
        set(value) {
            isLike = value
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(username)
        parcel.writeString(storyId)
        parcel.writeString(imageUrl)
        parcel.writeString(storyUrl)
        // The Boolean goes out as 1 or 0 and is read back as != 0.
        parcel.writeInt(if (isLike) 1 else 0)
        parcel.writeString(avatar)
        parcel.writeString(storyWord)
        parcel.writeString(time)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(text)
    }

    /**
     * 0 means the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemStoryModel> {
        override fun createFromParcel(parcel: Parcel): ItemStoryModel {
            // Reads run in the same order as the writes; a null string in the parcel makes !!
            // throw.
            return ItemStoryModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ItemStoryModel?> {
            return arrayOfNulls(size)
        }
    }
}
