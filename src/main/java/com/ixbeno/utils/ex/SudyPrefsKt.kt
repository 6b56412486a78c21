/*
 * Exposes three settings as top-level properties backed by SharedPreferences: two in SUDY_CONFIG
 * and profile completion in SUDY_USER. Each get and set reopens the named preferences. Setters use
 * apply, so the in-memory value changes at once and the disk write happens asynchronously.
 */
package com.ixbeno.utils.ex

import android.content.Context

var chineseCdn: Int
    get() {
        return app.getSharedPreferences("SUDY_CONFIG", Context.MODE_PRIVATE).getInt("CHINESE_CDN_", 0)
    }
    set(value) {
        app.getSharedPreferences("SUDY_CONFIG", Context.MODE_PRIVATE).edit().run {
            putInt("CHINESE_CDN_", value)
            apply()
        }
    }

var emailSubscription: Boolean
    get() {
        return app.getSharedPreferences("SUDY_CONFIG", Context.MODE_PRIVATE).getBoolean("EmailSubscription", true)
    }
    set(value) {
        app.getSharedPreferences("SUDY_CONFIG", Context.MODE_PRIVATE).edit().run {
            putBoolean("EmailSubscription", value)
            apply()
        }
    }

var profileCompleted: Int
    get() {
        return app.getSharedPreferences("SUDY_USER", Context.MODE_PRIVATE).getInt("PROFILE_COMPLETED", 0)
    }
    set(value) {
        app.getSharedPreferences("SUDY_USER", Context.MODE_PRIVATE).edit().run {
            putInt("PROFILE_COMPLETED", value)
            apply()
        }
    }

/**
 * On the JVM the getter of profileCompleted already compiles to getProfileCompleted, so this
 * function needs another JVM name to avoid a signature clash.
 */
@JvmName("profileCompletedValue")
fun getProfileCompleted() = profileCompleted
