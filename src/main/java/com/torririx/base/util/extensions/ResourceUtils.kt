/*
 * Reads strings, string arrays, colours and drawables, and converts dp to pixels, through
 * BaseApplication's context, so callers need no Context. The aliases and top-level forms below
 * forward unchanged to the ResourceUtils object. Results follow that context's locale and density.
 */
package com.torririx.base.util.extensions

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.torririx.base.BaseApplication

/**
 * Resources of the running application.
 */
object ResourceUtils {

    /**
     * Throws Resources.NotFoundException for an id that names no string, as Context.getString
     * does.
     */
    fun getString(id: Int): String = BaseApplication.context.getString(id)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(BaseApplication.context, id)

    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(BaseApplication.context, id)

    fun getStringArray(id: Int): Array<String> = BaseApplication.context.resources.getStringArray(id)

    /** [dp] density-independent pixels in pixels. */
    fun dpToPx(dp: Number): Float = dp.toFloat() * BaseApplication.context.resources.displayMetrics.density

    /**
     * None of these rounds: at density 2.0, 8 dp gives 16.0f and 1.3 dp gives 2.6f, so a caller
     * that needs whole pixels rounds the result itself.
     */
    fun dp(dp: Number): Float = dpToPx(dp)
    fun stringArray(id: Int): Array<String> = getStringArray(id)
    fun dp2px(dp: Number): Float = dpToPx(dp)
    fun getDimenID(dp: Number): Float = dpToPx(dp)
    fun color(id: Int): Int = getColor(id)

    fun getDimen(dp: Number): Float = dpToPx(dp)
}

// Resource helpers in the forms the callers use; all read through ResourceUtils.
val Int.string: String get() = ResourceUtils.getString(this)
val Int.s: String get() = ResourceUtils.getString(this)
fun Int.resString(): String = ResourceUtils.getString(this)
fun Int.string(): String = ResourceUtils.getString(this)
fun Int.toResString(): String = ResourceUtils.getString(this)
/**
 * Int.getString() would compile to a static getString(int), the same signature as the Int.string
 * getter and getString(id) below. So both take another JVM name, and Kotlin callers keep the
 * Kotlin names.
 */
@JvmName("getStringExt")
fun Int.getString(): String = ResourceUtils.getString(this)
@JvmName("resStringOf")
fun resString(id: Int): String = ResourceUtils.getString(id)
fun stringRes(id: Int): String = ResourceUtils.getString(id)
@JvmName("getStringOf")
fun getString(id: Int): String = ResourceUtils.getString(id)
fun getStringRes(id: Int): String = ResourceUtils.getString(id)
fun getResString(id: Int): String = ResourceUtils.getString(id)
fun stringOf(id: Int): String = ResourceUtils.getString(id)
fun resId(id: Int): String = ResourceUtils.getString(id)

val Int.stringArray: Array<String> get() = ResourceUtils.getStringArray(this)
fun Int.array(): Array<String> = ResourceUtils.getStringArray(this)
/**
 * Renamed on the JVM for the same clash: the Int.stringArray getter is also getStringArray(int).
 */
@JvmName("getStringArrayOf")
fun Int.getStringArray(): Array<String> = ResourceUtils.getStringArray(this)
fun Int.resStringArray(): Array<String> = ResourceUtils.getStringArray(this)
fun Int.toStringArray(): Array<String> = ResourceUtils.getStringArray(this)
fun stringArray(id: Int): Array<String> = ResourceUtils.getStringArray(id)
fun stringArrayOf(id: Int): Array<String> = ResourceUtils.getStringArray(id)
@JvmName("getStringArrayFor")
fun getStringArray(id: Int): Array<String> = ResourceUtils.getStringArray(id)
fun getStringArrayRes(id: Int): Array<String> = ResourceUtils.getStringArray(id)

val Int.color: Int get() = ResourceUtils.getColor(this)
fun Int.color(): Int = ResourceUtils.getColor(this)
fun Int.toColor(): Int = ResourceUtils.getColor(this)
/**
 * The Int.color getter also compiles to getColor(int), hence this name and the one on
 * getColor(id).
 */
@JvmName("getColorExt")
fun Int.getColor(): Int = ResourceUtils.getColor(this)
fun resColor(id: Int): Int = ResourceUtils.getColor(id)
fun colorOf(id: Int): Int = ResourceUtils.getColor(id)
@JvmName("getColorOf")
fun getColor(id: Int): Int = ResourceUtils.getColor(id)

val Int.drawable: Drawable? get() = ResourceUtils.getDrawable(this)
fun drawableOf(id: Int): Drawable? = ResourceUtils.getDrawable(id)
fun drawableRes(id: Int): Drawable? = ResourceUtils.getDrawable(id)
/**
 * Renamed because the Int.drawable getter already compiles to getDrawable(int).
 */
@JvmName("getDrawableOf")
fun getDrawable(id: Int): Drawable? = ResourceUtils.getDrawable(id)

val Number.dp: Float get() = ResourceUtils.dpToPx(this)
fun Number.dp(): Float = ResourceUtils.dpToPx(this)
fun Number.dpToPx(): Float = ResourceUtils.dpToPx(this)
/**
 * Number.dp() compiles to a static dp(Number), the same signature as this function, hence the JVM
 * name; dpToPx below has the same clash.
 */
@JvmName("dpOf")
fun dp(dp: Number): Float = ResourceUtils.dpToPx(dp)
@JvmName("dpToPxOf")
fun dpToPx(dp: Number): Float = ResourceUtils.dpToPx(dp)
fun dp2px(dp: Number): Float = ResourceUtils.dpToPx(dp)
fun getDimen(dp: Number): Float = ResourceUtils.dpToPx(dp)

fun getScreenWidth(): Int = screenWidth
fun getStatusBarHeight(): Int = statusBarHeight
fun getNavigationBarHeight(): Int = navigationBarHeight
