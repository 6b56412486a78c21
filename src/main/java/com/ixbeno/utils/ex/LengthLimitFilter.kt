package com.ixbeno.utils.ex

import android.text.InputFilter
import android.text.Spanned
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus

/**
 * posts the message when text length meets the limit
 * doesn't cut a surrogate pair (e.g. emoji) in half
 */
class LengthLimitFilter(private val maxLength: Int, private val message: String, max: Int) : InputFilter.LengthFilter(max) {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // - dest.length() : text length in edittext, should remove selection
        // - (dend - dstart) : the selection length
        var keep = maxLength - (dest.length - (dend - dstart))
        when {
            keep <= 0 -> {
                if (message != "") EventBus.post(ErrorMessage(message))
                return ""
            }
            // Returning null accepts the input unchanged.
            keep >= end - start -> return null // keep original
            else -> {
                keep += start
                // Ending on a high surrogate would split a pair, so the cut moves back one. If
                // nothing remains, the input is dropped without posting the message.
                if (Character.isHighSurrogate(source[keep - 1])) {
                    --keep
                    if (keep == start) {
                        return ""
                    }
                }

                if (message != "") EventBus.post(ErrorMessage(message))
                return source.subSequence(start, keep)
            }
        }
    }

}
