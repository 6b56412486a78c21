// Stands in for RongCloud IM (IMKit RongContext); the stand-in talks to the backend replacement's /im endpoints.
package io.rong.imkit

import android.content.Context
import android.content.ContextWrapper

/** Exists once RongIM.init has run. */
class RongContext private constructor(base: Context) : ContextWrapper(base) {
    companion object {
        private var instance: RongContext? = null

        @JvmStatic
        fun getInstance() = instance

        internal fun init(context: Context) {
            instance = RongContext(context)
        }
    }
}
