/*
 * Holds app-wide settings as top-level values: fixed lists, content URLs, server-supplied
 * Parameters and a persisted enabled flag. Parameters start from the local cache and are replaced
 * only through saveParameters, and the tapit getters derive integers from them on every read. The
 * paired get and set functions give callers method forms of the same values.
 */
package com.ixbeno

import android.content.pm.PackageManager
import android.util.Base64
import com.google.gson.Gson
import com.torririx.base.util.DefaultPrefs
import com.ixbeno.content.request.GetParameters
import com.ixbeno.content.response.Parameters
import com.ixbeno.utils.AgreeIdProvider
import com.ixbeno.utils.ex.getDeviceId
import com.ixbeno.utils.ex.getLanguageCode
import com.ixbeno.utils.ex.getIxbeNo
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Locale

val appId: String = "YOUR_APP_ID"
val gson: Gson = Gson()

val supportedLanguages = arrayListOf("zh", "ja", "en", "es", "fr", "de", "pt", "ru")
val stepCounts: ArrayList<Int> = arrayListOf(3, 8, 13, 18)

val privacyUrl = "https://content.example/protocol/am/privacy_app.html"
val termsUrl = "https://content.example/protocol/am/termofuse_app.html"
/**
 * This is chosen once, when these top-level values are first initialized, so a later language
 * change does not switch the FAQ page.
 */
val faqUrl = if (isChineseSimplified()) "https://content.example/protocol/FAQ_zh.html" else "https://content.example/protocol/FAQ_app.html"

// Loaded from the local cache, or defaults when nothing is stored
var parameters: Parameters = (GetParameters().cache.get(Parameters::class.java) ?: Parameters())
private set

var isEnabled = DefaultPrefs.instance.prefs.getBoolean(AgreeIdProvider.agreeId, false)
    set(value) {
        field = value
        // apply() writes the flag asynchronously, and the initializer above reads it back under
        // the same key on the next start.
        DefaultPrefs.instance.prefs.edit().putBoolean(AgreeIdProvider.agreeId, value).apply()
        getDeviceId()
    }

// Base64 of the SHA digest of the app's first signing certificate
private val KeyHash: String by lazy {
    // This is computed once, on first access. If there are no signatures or any exception occurs,
    // the cached result is an empty string.
    try {
        val info = getIxbeNo().getPackageManager().getPackageInfo("com.ixbeno", PackageManager.GET_SIGNATURES)
        if (info.signatures.size > 0) {
            val signature = info.signatures[0]
            val digest = MessageDigest.getInstance("SHA")
            digest.update(signature.toByteArray())
            val signatureText = Base64.encodeToString(digest.digest(), Base64.DEFAULT)
            return@lazy signatureText
        }
    } catch (e: Exception) {
    }
    return@lazy ""
}

val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
val ymdFormatter get() = dateFormat

fun saveParameters(value: Parameters) {
    // Memory is updated first so reads in this process see the new value, and the cache keeps it
    // for the next start.
    parameters = value
    GetParameters().cache.save(value)
}

/**
 * Each getter parses the stored string on every read, so unparseable text such as "abc" gives the
 * default, for example 10 for the interval.
 */
val tapitInterval get() = parameters.tapit_interval.toIntOrNull() ?: 10
val tapitSkimThroughTimesOld get() = parameters.tapit_skim_through_times_old.toIntOrNull() ?: 20
val tapitCoutPerTime get() = parameters.tapit_cout_per_time.toIntOrNull() ?: 10
val tapitSkimThroughTimesNew get() = parameters.tapit_skim_through_times_new.toIntOrNull() ?: 10
val tapitSkimThroughTimesVip get() = parameters.tapit_skim_through_times_vip.toIntOrNull() ?: 20

// The getter forms some callers use.
@JvmName("privacyUrlValue")
fun getPrivacyUrl() = privacyUrl

/**
 * A top-level property already compiles to a JVM getter named getX, so these functions need
 * another JvmName to avoid a signature clash.
 */
@JvmName("termsUrlValue")
fun getTermsUrl() = termsUrl

@JvmName("dateFormatValue")
fun getDateFormat() = dateFormat

@JvmName("parametersValue")
fun getParameters() = parameters

fun parameters() = parameters

/**
 * The var isEnabled compiles to isEnabled() and setEnabled(), so both of these functions are
 * renamed.
 */
@JvmName("isEnabledValue")
fun isEnabled() = isEnabled

@JvmName("assignEnabled")
fun setEnabled(value: Boolean) {
    isEnabled = value
}

@JvmName("gsonValue")
fun getGson() = gson

fun isChineseSimplified() = getLanguageCode() == "zh-Hans"
fun isJapanese() = Locale.getDefault().language == "ja"
