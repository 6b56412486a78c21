/*
 * Holds one comment on a moment as a list item model that can also travel through a Parcel. It
 * keeps the author, the anonymity flags, the reply target and the time. writeToParcel and
 * ParcelCreator.createFromParcel must use the same order: eight strings interleaved with three
 * booleans stored as ints.
 */
package com.ixbeno.items.moments

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.adgvcxz.IModel
@SuppressLint("ParcelCreator")
class ItemMomentsCommentModel(var commentId: String, var userId: String, var username: String, var avatar: String, var isAnonymous: Boolean, var content: String, var toUserId: String,
                              var toUserName: String, var time: String, var writerIsAnonymous: Boolean, var isWriter: Boolean) : IModel, Parcelable {

    /** The name UserMomentsActivity shows the replied-to author under. */
    val nickname: String get() = username

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(commentId)
        dest.writeString(userId)
        dest.writeString(username)
        dest.writeString(avatar)
        // Booleans are written as 1 or 0 and read back as true for any non-zero int.
        dest.writeInt(if (isAnonymous) 1 else 0)
        dest.writeString(content)
        dest.writeString(toUserId)
        dest.writeString(toUserName)
        dest.writeString(time)
        dest.writeInt(if (writerIsAnonymous) 1 else 0)
        dest.writeInt(if (isWriter) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemMomentsCommentModel> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ItemMomentsCommentModel> {
        /**
         * Reads must mirror writeToParcel exactly; each !! throws if the string read back is null.
         */
        override fun createFromParcel(source: Parcel): ItemMomentsCommentModel = ItemMomentsCommentModel(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt() != 0,
                source.readInt() != 0
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<ItemMomentsCommentModel?> = arrayOfNulls(size)
    }
}
