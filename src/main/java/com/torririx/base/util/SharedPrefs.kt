/*
 * Wraps one Android SharedPreferences file chosen by prefsName: null picks a fixed shared file,
 * and any other name picks a file built from the package name and that name. Reads go through
 * typed getters that pass a default through to SharedPreferences. Writes go through PrefsEditor,
 * whose put calls chain and take effect only once apply runs, either called directly or through
 * the block form of edit. The file handle is looked up on the first read of prefs and reused after
 * that.
 */
package com.torririx.base.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import com.torririx.base.BaseApplication

/**
 *  Desc：SP配置获取
 */
open class SharedPrefs(private val prefsName: String?) {

    /**
     * Null until prefs is first read; after that it holds the resolved file.
     */
    private var cachedPrefs: SharedPreferences? = null


    val prefs: SharedPreferences
        get() {
            if (cachedPrefs == null) {
                // With package name p and prefsName x, the file opened is p_x_preferences.
                cachedPrefs = if (prefsName == null) {
                    BaseApplication.context.getSharedPreferences("sudy", Context.MODE_PRIVATE)
                } else BaseApplication.context.getSharedPreferences(BaseApplication.context.packageName + "_" + prefsName + "_preferences",
                        Context.MODE_PRIVATE)
            }

            return cachedPrefs!!
        }

    // The function forms some callers use.
    fun prefs() = prefs

    /**
     * The prefs property's getter already compiles to getPrefs on the JVM, so this function needs
     * a different JVM name to avoid a clashing signature.
     */
    @JvmName("prefsValue")
    fun getPrefs() = prefs

    //Reader

    fun getString(prefKeyResID: String, defaultValue: String = ""): String {
        // A missing key yields defaultValue; the elvis turns only a null result into an empty
        // string.
        return prefs.getString(prefKeyResID,defaultValue) ?: ""
    }

    fun getInt(prefKeyResID: String, defaultValue: Int): Int {
        return prefs.getInt(prefKeyResID,defaultValue)
    }

    fun getLong(prefKeyResID: String, defaultValue: Long = 0L): Long {
        return prefs.getLong(prefKeyResID,defaultValue)
    }

    fun getBoolean(prefKeyResID: String, defaultValue: Boolean = false): Boolean {
        return prefs.getBoolean(prefKeyResID, defaultValue)
    }

    fun getStringSet(prefKeyResID: String, defaultValue: Set<String>  = setOf()): Set<String> {
        return prefs.getStringSet(prefKeyResID, defaultValue) ?: setOf()
    }

    //Writer

    @SuppressLint("CommitPrefEdits")
    // The "2" names some callers use for the readers and edit().
    fun getString2(prefKeyResID: String, defaultValue: String = "") = getString(prefKeyResID, defaultValue)
    fun getBoolean2(prefKeyResID: String, defaultValue: Boolean = false) = getBoolean(prefKeyResID, defaultValue)
    fun getStringSet2(prefKeyResID: String, defaultValue: Set<String> = setOf()) = getStringSet(prefKeyResID, defaultValue)
    fun getInt2(prefKeyResID: String, defaultValue: Int) = getInt(prefKeyResID, defaultValue)
    fun getLong2(prefKeyResID: String, defaultValue: Long = 0L) = getLong(prefKeyResID, defaultValue)
    /**
     * Like edit(), the returned editor writes nothing until apply is called on it.
     */
    fun edit2() = edit()
    fun edit2(block: PrefsEditor.() -> Unit) = edit(block)

    /** Edits in the block, then applies. */
    fun edit(block: PrefsEditor.() -> Unit) {
        val editor = edit()
        // All puts in the block go to this one editor, so a single apply writes them together.
        editor.block()
        editor.apply()
    }

    /**
     * Allows prefs["key"] as a string read with an empty-string default.
     */
    operator fun get(prefKeyResID: String): String = getString(prefKeyResID)

    fun edit(): PrefsEditor {
        // Each call starts a new underlying editor, so puts on separate editors are applied
        // separately.
        return PrefsEditor(mSPEditor = prefs.edit())
    }

    /**
     * Chains puts on one SharedPreferences.Editor and passes apply through to it.
     */
    class PrefsEditor(mSPEditor: SharedPreferences.Editor) {

        private val editor = mSPEditor

        fun apply() {
            editor.apply()
        }

        fun putString(prefKeyResID: String, value: String): PrefsEditor {
            editor.putString(prefKeyResID, value)
            return this
        }

        fun putInt(prefKeyResID: String, value: Int): PrefsEditor {
            editor.putInt(prefKeyResID, value)
            return this
        }

        fun putLong(prefKeyResID: String, value: Long): PrefsEditor {
            editor.putLong(prefKeyResID, value)
            return this
        }

        /**
         * The short name put exists only for Boolean values.
         */
        fun put(prefKeyResID: String, value: Boolean): PrefsEditor = putBoolean(prefKeyResID, value)

        fun putBoolean(prefKeyResID: String, value: Boolean): PrefsEditor {
            editor.putBoolean(prefKeyResID, value)
            return this
        }

        fun putStringSet(prefKeyResID: String, value: Set<String>): PrefsEditor {
            editor.putStringSet(prefKeyResID, value)
            return this
        }
    }
}
