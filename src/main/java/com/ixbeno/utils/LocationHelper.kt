/*
 * Forwards every member to the LocationManager2 tracker imported as Tracker, under several names
 * each. init and canLocate both check Play services, and activate, startLocation and getLocation
 * all request a location.
 */
package com.ixbeno.utils

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import com.ixbeno.utils.ex.isGrandLocation
import com.ixbeno.utils.x5.LocationManager2 as Tracker

/**
 * The app's one location tracker (utils.x5.LocationManager2) under the names the screens and
 * requests use.
 */
object LocationHelper {
    val latitude get() = Tracker.latitude

    val longitude get() = Tracker.longitude

    val location get() = Tracker.location

    val provider get() = Tracker

    fun init(activity: Activity) = Tracker.checkPlayServices(activity)

    fun canLocate(activity: Activity) = Tracker.checkPlayServices(activity)

    fun activate() = Tracker.requestLocation()

    fun startLocation() = Tracker.requestLocation()

    object LocationManager2 {
        val instance get() = Tracker

        val manager get() = Tracker

        val lastLocation get() = Tracker.location

        fun currentLongitude() = Tracker.longitude

        fun currentLatitude() = Tracker.latitude

        fun getLocation() = Tracker.requestLocation()

        /**
         * True when location permission is held; otherwise asks for it.
         */
        fun checkLocationPermission(activity: Activity): Boolean {
            if (activity.isGrandLocation()) return true
            // When permission is not granted, this asks for fine and coarse location with request
            // code 0 and returns false at once. The answer arrives later in the activity's
            // permission callback, so callers must check again.
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), 0)
            return false
        }
    }
}
