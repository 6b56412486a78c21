// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk), not served by the registry.
// Only the members the app calls; it tracks nothing and sends nothing.
package com.adjust.sdk

import android.content.Context

object Adjust {
    @JvmStatic
    fun onCreate(config: AdjustConfig) {}

    @JvmStatic
    fun onResume() {}

    @JvmStatic
    fun onPause() {}

    @JvmStatic
    fun trackEvent(event: AdjustEvent) {}
}

/** The configuration the app builds. */
class AdjustConfig(context: Context, appToken: String, environment: String) {
    fun setLogLevel(logLevel: LogLevel) {}

    fun setOnAttributionChangedListener(listener: OnAttributionChangedListener) {}

    companion object {
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

/** An event named by its token. */
class AdjustEvent(eventToken: String)

/** The attribution handed to the listener. */
class AdjustAttribution

/** Log levels (the app sets SUPRESS). */
enum class LogLevel { SUPRESS }

/** Attribution callback. */
interface OnAttributionChangedListener {
    fun onAttributionChanged(attribution: AdjustAttribution)
}
