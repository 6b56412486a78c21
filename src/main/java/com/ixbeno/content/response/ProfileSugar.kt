package com.ixbeno.content.response

import android.os.Parcelable

import com.ixbeno.content.BaseContent

import kotlinx.android.parcel.Parcelize

/**
 * 特征糖单个字段内容
 */

@Parcelize
data class ProfileSugar(
        // 数据id
        val sugar_id: String,

        // 数量
        val sugar_num: String
): BaseContent(), Parcelable
