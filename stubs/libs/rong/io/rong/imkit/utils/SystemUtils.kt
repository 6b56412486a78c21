// Stands in for RongCloud IM (IMKit SystemUtils); the stand-in talks to the backend replacement's /im endpoints.
package io.rong.imkit.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Process

object SystemUtils {
    @JvmStatic
    fun getCurProcessName(context: Context): String? = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        .runningAppProcesses?.firstOrNull { it.pid == Process.myPid() }?.processName
}
