/*
 * Reads device and app facts through the application context: the app version name, the OS
 * release, the screen width and the system bar heights. The lazy values are computed once on first
 * read, while screenWidth is read again on every access.
 */
package com.torririx.base.util.extensions

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import com.torririx.base.BaseApplication

/**
 * 版本号
 */
val versionName by lazy {
    try {
        BaseApplication.context.packageManager.getPackageInfo(BaseApplication.context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        // A missing package entry gives an empty version name.
        e.printStackTrace()
        ""
    }
}

/**
 * 系统版本号
 */
val systemVersion: String = Build.VERSION.RELEASE

/**
 * 获取手机像素宽度
 */
val screenWidth: Int
    get() {
        val resources = BaseApplication.context.resources
        val dm = resources.displayMetrics
        return dm.widthPixels
    }

/**
 * Navigation 导航栏高度
 */
val navigationBarHeight by lazy {
    // Looks up the platform's own dimen by name; the lazy value then stays fixed for the process.
    val resourceId = BaseApplication.context.resources.getIdentifier(
            "navigation_bar_height", "dimen", "android")
    BaseApplication.context.resources.getDimensionPixelSize(resourceId)
}

/**
 * 状态栏高度
 */
val statusBarHeight by lazy {
    val resourceId = BaseApplication.context.resources.getIdentifier(
            "status_bar_height", "dimen", "android")
    BaseApplication.context.resources.getDimensionPixelSize(resourceId)
}

/**
 * 手机底部虚拟按键高度
 */
val Activity.navigationBarHeight: Int
    get() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(metrics)  // 获取屏幕显示大小
            val heightScreen = metrics.heightPixels
            // This overwrites the same metrics object, so heightScreen must be saved first.
            windowManager.defaultDisplay.getRealMetrics(metrics) // getRealMetrics API level 17才会有
            val heightReal = metrics.heightPixels
            if (heightReal > heightScreen) {
                // Example: a real height of 2340 and a usable height of 2214 give 126 pixels of
                // buttons.
                return heightReal - heightScreen
            }      // 底部有虚拟按键
        }
        // Below API 17, or when both heights match, the result is 0.
        return 0                                       // 底部无虚拟按键
    }
