/*
 * Immutable video record; TakePhotoHelper fills length in whole seconds.
 */
package com.ixbeno.utils

data class RecordVideo(val path: String, val length: Long, val postToMoment: Boolean)
