package com.ixbeno.content.response

import android.os.Parcelable

import com.ixbeno.content.BaseContent

import kotlinx.android.parcel.Parcelize

/**
 * 动态图片品格子
 *
 * @property image_url 图片 URL
 * @property image_id 图片 ID
 */

@Parcelize
data class MomentsImage(
	// 动态ID
	val moment_id: String,

	// 图片链接
	val image_url: String,

	// 图片ID
	val image_id: String,

	// 是否为视频文件
	val is_video: String
): BaseContent(), Parcelable
