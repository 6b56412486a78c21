// Stands in for RongCloud IM (IMKit widgets); the stand-in talks to the backend replacement's /im endpoints.
package io.rong.imkit.widget

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

class AsyncImageView(context: Context) : AppCompatImageView(context) {
    fun setAvatar(url: String, defaultResId: Int) {
        if (url.isEmpty()) setImageResource(defaultResId) else Glide.with(this).load(url).placeholder(defaultResId).into(this)
    }
}

/** Holds a message bubble's content. */
class ProviderContainerView(context: Context) : FrameLayout(context)
