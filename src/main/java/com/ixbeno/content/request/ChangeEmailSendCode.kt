/*
 * Request named change_email_send_code that sends the old email, old password and new email, with
 * Success as its reply type. It is also Parcelable, so it can travel through a Parcel.
 * writeToParcel and CREATOR must handle the three strings in the same order, or fields come back
 * swapped.
 */
package com.ixbeno.content.request

import android.os.Parcel
import android.os.Parcelable
import com.ixbeno.content.RequestModel
import com.ixbeno.content.response.Success

data class ChangeEmailSendCode(
    val original_email: String,  // 用户绑定的旧邮箱
    val original_password: String, // 用户原密码
    val new_email: String  // 用来接收验证码的邮箱
) : RequestModel<Success>(),
    Parcelable {
    override val api_name: String
        get() = "change_email_send_code"
    override fun response(): Class<Success> {
        return Success::class.java
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order here is original_email, original_password, new_email, and it must match the reads in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(original_email)
        parcel.writeString(original_password)
        parcel.writeString(new_email)
    }

    companion object CREATOR : Parcelable.Creator<ChangeEmailSendCode> {
        override fun createFromParcel(parcel: Parcel): ChangeEmailSendCode {
            // Each !! throws if the parcel yields a null string.
            return ChangeEmailSendCode(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChangeEmailSendCode?> = arrayOfNulls(size)
    }
}
