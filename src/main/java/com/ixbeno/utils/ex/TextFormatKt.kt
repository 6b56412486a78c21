/*
 * Formats strings for display: a metre count becomes a kilometre label, and epoch-second
 * timestamps become relative ages or calendar dates. A few properties test a string against fixed
 * values. Each formatter parses its receiver itself, so non-numeric input throws, except distance,
 * which catches it. The time formatters read the current clock and default time zone, and the
 * relative ones take their templates from ResourceUtils string resources. The one-line wrappers at
 * the end give the same functions other names. JvmName keeps each top-level overload or
 * is-function from clashing on the JVM with its extension or property-getter twin.
 */
package com.ixbeno.utils.ex

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

fun String.distance(): String {
    // This exact string gives an empty label instead of a distance.
    if (this == "999999999") {
        return ""
    }
    try {
        val distance = toFloat()
        var dis = ""
        // Zero and anything under 100 m (dis1 < 0.1) show the 0.01km floor, e.g. "50" → 0.05 →
        // "0.01km"; negative values land here too.
        if (distance == 0f) {
            return "0.01km"
        }
        val dis1 = distance / 1000
        if (dis1 < 0.1) {
            return "0.01km"
        } else dis = if (distance > 10000) {
            (dis1.toInt()).toString() + "km"
        } else {
            // Between 100 m and 10 km, up to two decimals are kept and trailing zeros dropped,
            // e.g. "1500" → "1.5km". Above 10000 the km value is truncated, e.g. "12345" → "12km".
            val df = DecimalFormat("#.##")
            "${df.format(dis1)}km"
        }
        return dis
    } catch (e: Exception) {
        return "0.01km"
    }
}

fun String.timeInterval(): String {
    // The receiver is in epoch seconds. Future times clamp to 0 and then show as 1 minute. The
    // result is minutes under an hour, whole hours under a day, whole days under a week, and the
    // near_by_recent text after that; e.g. 150 minutes → 150 / 60 = 2 hours.
    val nowSeconds = System.currentTimeMillis() / 1000
    val prevLong = toInt()
    val passedSeconds = nowSeconds - prevLong
    var passedMinutes = passedSeconds / 60
    if (passedMinutes < 0) {
        passedMinutes = 0
    }
    return when {
        passedMinutes < 60 -> {
            if (passedMinutes < 1) passedMinutes = 1
            String.format(ResourceUtils.getString(R.string.near_by_min), passedMinutes)
        }
        passedMinutes < 24 * 60 -> {  //h
            String.format(ResourceUtils.getString(R.string.near_by_h), passedMinutes / 60)
        }
        passedMinutes < 24 * 60 * 7 -> {
            String.format(ResourceUtils.getString(R.string.near_by_d), passedMinutes / (24 * 60))
        }
        else -> {
            ResourceUtils.getString(R.string.near_by_recent)
        }
    }
}

fun String.timeMomentsInterval(): String {
    var passedMinutes = (System.currentTimeMillis() / 1000 - toInt()) / 60
    if (passedMinutes < 0) {
        passedMinutes = 0
    }
    // Under a week this matches timeInterval; beyond that it counts whole weeks, e.g. 20160
    // minutes → 2.
    return if (passedMinutes < 60 * 24 * 7) {
        timeInterval()
    } else {
        String.format(ResourceUtils.getString(R.string.moment_comment_w), passedMinutes / (60 * 24 * 7))
    }
}

//真正的time ago
fun String.timeStoryInterval(): String {
    val passedMinutes = (System.currentTimeMillis() / 1000 - toInt()) / 60
    // min starts at 0, so a future timestamp clamps to 0 and then shows as 1 minute. Weeks have no
    // upper bucket here.
    var min = 0L
    if (passedMinutes > min) {
        min = passedMinutes
    }
    
    return if (min < 60) {
        if (min < 1) min = 1L
        String.format(ResourceUtils.getString(R.string.min_ago), min)
    } else if (min < 24 * 60) {
        String.format(ResourceUtils.getString(R.string.h_ago), min / 60)
    } else if (min < 24 * 60 * 7) {
        String.format(ResourceUtils.getString(R.string.day_ago), min / (24 * 60))
    } else {
        String.format(ResourceUtils.getString(R.string.week_ago), min / (24 * 60 * 7))
    }
}

val String.isMomentsPush
    get() = this == "3269"


/**
 * Case-sensitive exact match against a fixed set of values.
 */
val String.isSecret
    get() = (this == "No Disclosure" ||
            this == "保密") ||
            this == "Other" ||
            this == ""

val String.isSudy
    get() = (this == "558298" ||
            this == "336" ||
            this == "330651" ||
            this == "3595187")



// 格式化时间（当天时间，如HH:mm，同一年格式“MM-dd”，不同年格式“yyyy-MM-dd”）
// timestamp为秒
fun String.time(): String {
    // Seconds are scaled to milliseconds before every comparison and format. The year test uses
    // Calendar in the default zone.
    val time = toLong()
    if (isSameDay(time * 1000L, System.currentTimeMillis())) {
        return SimpleDateFormat("HH:mm", Locale.getDefault())
                .format((time * 1000))
    } else {
        val now = Calendar.getInstance()
        val cal = Calendar.getInstance()
        cal.timeInMillis = time * 1000
        return if (now.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) {
            SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format((time * 1000))
        } else {
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format((time * 1000))
        }
    }
}

// 是不是同一天（考虑TimeZone）
// time单位为毫秒
fun isSameDay(time1: Long, time2: Long): Boolean {
    // The ±24 h check quickly rejects instants far apart. Inside it, local day numbers decide, so
    // 23:30 and 00:30 the next day (1 h apart) give false.
    val deltaTime = time1 - time2
    return if (deltaTime < 86400000L && deltaTime > -86400000L) {
        toEpochDay(time1) == toEpochDay(time2)
    } else {
        false
    }
}

fun toEpochDay(timeInMillis: Long): Long {
    // The zone offset at that instant, DST included, is added so the division counts local days
    // rather than UTC days. E.g. with UTC+8, 20:00 UTC falls on the next day.
    return (timeInMillis + TimeZone.getDefault().getOffset(timeInMillis)) / 86400000L
}

fun String.toHeaderUppercase(): String {
    // Only the first character is upper-cased, using the default locale; the rest is kept as is.
    return "${this.substring(0,1).toUpperCase()}${this.substring(1)}"
}

fun String.addPrefix(prefix: CharSequence): String {
    // An empty string stays empty instead of becoming the bare prefix, and an already-prefixed
    // string is returned unchanged.
    return if (this.startsWith(prefix) || (this.length == 0)) {
        this
    } else {
        prefix.toString() + this
    }
}

// The other names these formats are called by.
fun String.formatDistance() = distance()

@JvmName("formatDistanceOf")
fun formatDistance(text: String) = text.distance()

fun String.formatTimeInterval() = timeInterval()

fun String.formatMomentsTimeInterval() = timeMomentsInterval()

fun String.formatStoryTimeInterval() = timeStoryInterval()

@JvmName("formatStoryTimeIntervalOf")
fun formatStoryTimeInterval(text: String) = text.timeStoryInterval()

fun String.formatTime() = time()

@JvmName("formatTimeOf")
fun formatTime(text: String) = text.time()

@JvmName("isSecretText")
fun String.isSecret() = isSecret

@JvmName("isSudyText")
fun String.isSudy() = isSudy

@JvmName("isMomentsPushText")
fun String.isMomentsPush() = isMomentsPush
