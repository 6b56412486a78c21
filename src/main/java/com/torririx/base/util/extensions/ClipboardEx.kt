package com.torririx.base.util.extensions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.torririx.base.BaseApplication

/** Puts the text on the system clipboard, under the given label. */
fun String.copyToClipboard(label: String = "") {
    val clipboard = BaseApplication.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText(label, this))
}

fun copyToClipboard(text: String) = text.copyToClipboard()
