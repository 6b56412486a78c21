/*
 * Initializes the application. Instant messaging is set up in every process. Crash reporting,
 * local files and databases, remote parameters, shop price lists, image picker styling, location
 * and Adjust attribution are set up in the main process only. Subscriptions started at launch go
 * into one CompositeDisposable that lives as long as the application object. Adjust is configured
 * once here, and a lifecycle callback then reports each activity resume and pause to it for
 * session tracking.
 */
package com.ixbeno

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.adgvcxz.addTo
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAttribution
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.adjust.sdk.OnAttributionChangedListener
import com.crashlytics.android.Crashlytics
import com.torririx.base.BaseApplication
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.torririx.picker.ImagePicker
import com.sudy.les.R
import com.ixbeno.content.request.GetParameters
import com.ixbeno.network.request.shop.GoogleVipListRequest
import com.ixbeno.network.request.shop.SugarRequest
import com.ixbeno.network.request.shop.VipPriceRequest
import com.ixbeno.utils.AddressManager
import com.ixbeno.utils.CropMediaHelper
import com.ixbeno.utils.StorageManager
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.Scale
import com.ixbeno.utils.rong.IMUtil
import com.ixbeno.utils.x5.LocationManager2
import io.fabric.sdk.android.Fabric
import io.reactivex.disposables.CompositeDisposable
import io.rong.imkit.utils.SystemUtils
import timber.log.Timber

open class SudyApplication : BaseApplication() {
    /**
     * This is created on first use. disposables(), compositeDisposable and this property all
     * return the same instance.
     */
    val disposables by lazy { CompositeDisposable() }

    fun disposables() = disposables

    val compositeDisposable get() = disposables

    override fun isMainProcess(): Boolean {
        // Compares the package name with the current process name. The app's other processes have
        // different names, so onCreate skips the main-only setup there.
        return applicationInfo.packageName == SystemUtils.getCurProcessName(applicationContext)
    }

    override fun onCreate() {
        super.onCreate()
        // This runs in every process, before the main-process check.
        IMUtil.instance.init(this)
        if (isMainProcess()) {
            val builder = Fabric.Builder(this)
            builder.kits(Crashlytics())
            builder.debuggable(true)
            // Crash reporting starts first, so it is active while the later setup steps run.
            Fabric.with(builder.build())
            AddressManager.copyDatabases()
            StorageManager.ensureDirectories()
            CropMediaHelper.initFfmpeg()
            // On success, the fetched Parameters replace both the in-memory and the cached copy
            // through saveParameters. The subscription is kept in disposables.
            GetParameters().request().handleErrors(false).subscribe { saveParameters(it) }.addTo(disposables)

            ImagePicker.instance.toolbarColor = ContextCompat.getColor(this, R.color.c2)
            ImagePicker.instance.buttonColor = ContextCompat.getColor(this, R.color.c4)
            ImagePicker.instance.tintColor = ContextCompat.getColor(this, R.color.c1)
            ImagePicker.instance.bottomBarColor = ContextCompat.getColor(this, R.color.c1)
            ImagePicker.instance.fileProviderAuthority = ResourceUtils.getString(R.string.file_provider_authority)
            // The picker passes the view, image uri, target size and a fill flag. A true fill
            // selects Scale.FILL, otherwise Scale.FIT.
            ImagePicker.instance.setPreviewLoader { view, uri, width, height, fill ->
                val glide = GlideBuilder(view, uri)
                glide.size(width, height)
                if (fill) {
                    glide.scale(Scale.FILL)
                } else {
                    glide.scale(Scale.FIT)
                }
                glide.load()
            }
            ImagePicker.instance.messageColor = ResourceUtils.getColor(R.color.c55)
            // Both lists are requested with no result handler, and the subscriptions are only held
            // in disposables.
            SugarRequest.requestList().subscribe().addTo(disposables)
            VipPriceRequest.requestList().subscribe().addTo(disposables)

            LocationManager2.instance.requestLocation()

            configureAdjust()

            StorageManager.cleanExpiredFiles()
        }
    }

    private fun configureAdjust() {
        // Adjust.onCreate receives this config before the lifecycle callbacks start calling
        // onResume and onPause.
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        // Change the log level.
        config.setLogLevel(LogLevel.SUPRESS)
        // Set attribution change listener.
        config.setOnAttributionChangedListener(AttributionLogger)
        // Send in the app configuration.
        Adjust.onCreate(config)

        // Set lifecycle callbacks for automatic session tracking.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Logs each attribution change reported by Adjust at debug level through Timber.
     */
    private object AttributionLogger : OnAttributionChangedListener {
        override fun onAttributionChanged(attribution: AdjustAttribution) {
            Timber.d("adjust  ${attribution}")
        }
    }

    /**
     * Forwards only resume and pause to Adjust. The other lifecycle events do nothing.
     */
    private class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity?) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity?) {
            Adjust.onResume()
        }

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            //do nothing
        }

        override fun onActivityDestroyed(activity: Activity?) {
            //do nothing
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
            //do nothing
        }

        override fun onActivityStarted(activity: Activity?) {
            //do nothing
        }

        override fun onActivityStopped(activity: Activity?) {
            //do nothing
        }
    }
}
