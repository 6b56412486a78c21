/*
 * Shared preferences backed by the fixed default file, since no name is passed.
 */
package com.torririx.base.util

/**
 *  Desc：默认获取
 */
object DefaultPrefs : SharedPrefs(null) {
    val instance get() = this
}
