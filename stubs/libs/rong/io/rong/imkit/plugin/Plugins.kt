// Stands in for RongCloud IM (IMKit plugins of the conversation's input bar); the stand-in talks to the backend
// replacement's /im endpoints.
package io.rong.imkit.plugin

import androidx.fragment.app.Fragment
import io.rong.imkit.RongExtension
import io.rong.imkit.RongIM

interface IPluginModule {
    /** The bar's button image. */
    val icon: Int

    fun onClick(currentFragment: Fragment, extension: RongExtension)
}

/** The backend replacement stores no images for IM, so picking one sends nothing. */
open class ImagePlugin : IPluginModule {
    override val icon = android.R.drawable.ic_menu_gallery

    override fun onClick(currentFragment: Fragment, extension: RongExtension) = Unit
}

/** Asks the app's RongIM.LocationProvider for a place. */
open class DefaultLocationPlugin : IPluginModule {
    override val icon = android.R.drawable.ic_menu_mylocation

    override fun onClick(currentFragment: Fragment, extension: RongExtension) {
        RongIM.locationProvider?.onStartLocation(currentFragment.requireContext(), object : RongIM.LocationProvider.LocationCallback {})
    }
}
