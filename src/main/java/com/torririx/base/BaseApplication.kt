/*
 * Keeps a static reference to the application instance, set in onCreate only when isMainProcess
 * returns true.
 */
package com.torririx.base

import androidx.multidex.MultiDexApplication

open class BaseApplication : MultiDexApplication() {

    companion object {
        lateinit var context: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()

        if (isMainProcess()) {
            context = this
        }
    }

    open fun isMainProcess(): Boolean = true
}
