/*
 * Gives app-wide access to the running SudyApplication, obtained by casting
 * BaseApplication.context, along with small device, locale and location helpers. Several
 * properties and functions return that same application object under different names, so Kotlin
 * and Java callers can use whichever form they prefer. Latitude and longitude are read from
 * LocationManager2. The device ID is stored in DefaultPrefs on first use, so later calls return
 * the stored value.
 */
package com.ixbeno.utils.ex

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.torririx.base.BaseApplication
import com.torririx.base.util.DefaultPrefs
import com.ixbeno.SudyApplication
import com.ixbeno.isEnabled
import com.ixbeno.utils.x5.LocationManager2
import java.util.Locale
import java.util.UUID

/**
 * The cast throws if BaseApplication.context holds anything other than a SudyApplication, so every
 * alias below depends on it.
 */
val getIxbeNo: SudyApplication
    get() = BaseApplication.context as SudyApplication

// The other names the app is called by.
fun getIxbeNo(): SudyApplication = getIxbeNo

/**
 * The JVM name keeps this getter from clashing with the getIxbeNo() function, which has the same
 * JVM signature.
 */
@get:JvmName("ixbeNoApp")
val ixbeNo get() = getIxbeNo

fun ixbeNo() = getIxbeNo

/**
 * Renamed for the same reason: the default getter name getApp would clash with getApp() below.
 */
@get:JvmName("appValue")
val app get() = getIxbeNo

fun getApp() = getIxbeNo

val appContext get() = getIxbeNo

fun appContext() = getIxbeNo

val application get() = getIxbeNo

val isHuawei by lazy {
    "huawei".equals(Build.MANUFACTURER, ignoreCase = true)
}


private val hasNavigationBar by lazy {
    !ViewConfiguration.get(getIxbeNo).hasPermanentMenuKey() and !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK)
}



fun getLanguageCode(): String {
    val currentLocale = Locale.getDefault()
    var code = currentLocale.language
    // Only the language part is checked, so every Chinese locale maps to the script-tagged
    // "zh-Hans"; for example "zh" returns "zh-Hans" and "en" returns "en".
    if (code == "zh") {
        code = "zh-Hans"
    }
    return code
}




/**
 * Returns the latitude string held by LocationManager2; x5Key below reads the same value.
 */
fun getX5Key(): String {
    return LocationManager2.latitude
}




/**
 * Returns the longitude string held by LocationManager2; x5Value below reads the same value.
 */
fun getX5Value(): String {
    return LocationManager2.longitude
}




fun isGpsEnabled(): Boolean {
    val locationManager =
        getIxbeNo.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
}


/**
 * Opens the store page for this app's own package name, pinned to the Play Store app when it is
 * installed.
 */
fun Context.goToRate() {
    val uri = Uri.parse("market://details?id=$packageName")
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
        // getPackageInfo throws NameNotFoundException when the Play Store is absent, so setPackage
        // is skipped and any handler of market links may open the intent.
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES)
        goToMarket.setPackage("com.android.vending")
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }

    try {
        startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
        // no app can open the store link
    }

}

fun getDeviceId(): String {
    // a stored value wins; otherwise the Android ID or a generated UUID is stored and returned
    val androidId = DefaultPrefs.getString("androidId", "")
    // Once any ID has been saved under "androidId", each later call returns it unchanged.
    if (androidId.isNotEmpty()) return androidId

    return when {
        // The ANDROID_ID value is saved under "androidId", so the next call returns it from the
        // stored-value check.
        isEnabled() -> {
            val id = Settings.System.getString(getIxbeNo.contentResolver, Settings.Secure.ANDROID_ID)
            val editor = DefaultPrefs.edit()
            editor.putString("androidId", id)
            editor.apply()
            id
        }
        else -> {
            // A random UUID is created only once and is kept under "Unique ID"; this branch reuses
            // it on later calls.
            var uId = DefaultPrefs.getString("Unique ID", "")
            if (uId.isEmpty()) {
                uId = UUID.randomUUID().toString()
                val editor = DefaultPrefs.edit()
                editor.putString("Unique ID", uId)
                editor.apply()
            }
            uId
        }
    }
}

/**
 * Renamed so it does not clash with getX5Key(), which has the same JVM signature.
 */
@get:JvmName("x5KeyValue")
val x5Key get() = getX5Key()

/**
 * Renamed so it does not clash with getX5Value(), which has the same JVM signature.
 */
@get:JvmName("x5ValueValue")
val x5Value get() = getX5Value()
