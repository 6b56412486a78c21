// Stands in for RongCloud IM (push client); the stand-in talks to the backend replacement's /im endpoints and posts
// no notifications, so there are none of its own to clear.
package io.rong.push

import android.content.Context

object RongPushClient {
    @JvmStatic
    fun clearAllNotifications(context: Context) = Unit
}
