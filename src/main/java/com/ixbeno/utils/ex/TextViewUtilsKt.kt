/*
 * Helpers for TextView: giving compound drawables bounds from their minimum size, and making
 * substrings of a text clickable with an optional colour, bold and underline. setClickTextArr does
 * the work. The two other click helpers wrap their single or vararg arguments into the nullable
 * arrays it expects, matched to clickContent by index.
 */
package com.ixbeno.utils.ex

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

fun TextView.setDrawables(
    left: Drawable?,
    top: Drawable?,
    right: Drawable?,
    bottom: Drawable?
) {
    // setCompoundDrawables needs bounds already set, so each drawable gets 0,0 to its minimum size
    // first; null slots stay empty.
    left?.setBounds(0, 0, left.minimumWidth, left.minimumHeight)
    top?.setBounds(0, 0, top.minimumWidth, top.minimumHeight)
    right?.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
    bottom?.setBounds(0, 0, bottom.minimumWidth, bottom.minimumHeight)
    setCompoundDrawables(left, top, right, bottom)
}

fun TextView.setClickTextArr(
        content: String,
        clickContent: Array<String>,
        colors: Array<Int?>? = null,
        bold: Boolean = false,
        underline: Boolean = false,
        callbacks: Array<(() -> Unit)?>?
) {
    val spannableString = SpannableString(content)

    for (index in clickContent.indices) {
        // Only the first occurrence of each click text gets a span. Texts that are not found are
        // skipped, but indexes still line up with colors and callbacks.
        val start = content.indexOf(clickContent[index])
        if (start >= 0) {
            val sub = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    callbacks?.get(index)?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // A null colour entry leaves the paint colour unchanged; there is no super
                    // call, so no link colour is applied.
                    colors?.get(index)?.let {
                        ds.color = it
                    }
                    if (bold) {
                        ds.isFakeBoldText = true
                    }
                    ds.isUnderlineText = underline
                }
            }
            spannableString.setSpan(sub, start, start + clickContent[index].length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    text = spannableString
    // Without LinkMovementMethod, touches on the text would not reach the spans' onClick.
    movementMethod = LinkMovementMethod.getInstance()
}


// only supports one set of click content
fun TextView.setClickText(
        content: String,
        clickContent: String,
        color: Int? = null,
        bold: Boolean = false,
        underline: Boolean = false,
        callback: (() -> Unit)?
) {

    setClickTextArr(content, arrayOf(clickContent), arrayOf(color), bold, underline, arrayOf(callback))
}

fun TextView.setClickTexts(
        content: String,
        clickContent: Array<String>,
        colors: Array<Int>,
        bold: Boolean,
        underline: Boolean,
        vararg callbacks: () -> Unit
) = setClickTextArr(content, clickContent, arrayOf<Int?>(*colors), bold, underline, arrayOf<(() -> Unit)?>(*callbacks))
