/*
 * Tracks device location from two sources: the fused provider of Google Play services and the
 * platform network provider. start() connects the API client and registers a network listener.
 * onConnected then reads the fused last location and subscribes to fused updates, which arrive in
 * onLocationChanged. Each accepted fix is stored through lastLocation, which also posts it on the
 * event bus, and is passed to the observer if one is set. lastUpdateTime is shared by both paths
 * and throttles them.
 */
package com.torririx.base.location

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class LocationTracker(private val context: Context) : LocationTrackerBase(), GoogleApiClient.ConnectionCallbacks,
    GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private var observer: LocationObserver? = null
    private val locationManager: LocationManager
    private val apiClient: GoogleApiClient
    /**
     * Starts at 0, so the first fix on either path always passes the 30-minute check; both the
     * fused and the network callbacks reset it.
     */
    private var lastUpdateTime: Long = 0
    private var active = true
    /** The network-provider listener of the last start(); the next start() replaces it. */
    private var networkListener: android.location.LocationListener? = null

    fun disconnectClient() {
        apiClient.disconnect()
    }


    init {

        apiClient = GoogleApiClient.Builder(context).addApi(LocationServices.API).addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build()

        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    override fun onConnected(bundle: Bundle?) {
        // Without coarse location permission the callback returns before reading or requesting
        // fused locations, so no observer call happens.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        val location = LocationServices.FusedLocationApi.getLastLocation(apiClient)
        if (location != null && active) {
            lastLocation = LocationModel(location.latitude, location.longitude)
            observer?.onLocationUpdated(lastLocation!!)
        } else if (location == null) {
            observer?.onLocationUnavailable()
        }
        // Fused updates are requested after the last-location read, with the companion's 30-minute
        // interval and 5-minute fastest interval, and are delivered to onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(
            apiClient,
            locationRequest,
            this
        )

    }


    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        observer?.onConnectionFailed()
    }

    override fun onLocationChanged(location: Location?) {
        if (location != null) {
            lastLocation = LocationModel(location.latitude, location.longitude)
            observer?.onLocationUpdated(lastLocation!!)
            // When more than 30 minutes have passed since lastUpdateTime, the timestamp is reset
            // and the API client is disconnected. For example, the first fix passes this check
            // because lastUpdateTime is still 0. start() connects the client again.
            if (System.currentTimeMillis() - lastUpdateTime > 1800000) {
                lastUpdateTime = System.currentTimeMillis()
                disconnectClient()
            }
        } else {
            observer?.onLocationUnavailable()
        }
    }

    override fun start() {
        // Connecting comes before the permission check, so the fused path is started even when the
        // network setup below is skipped.
        apiClient.connect()

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Reports the network provider's cached fix at once, before any fused or fresh network fix
        // arrives.
        val fallbackLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        if (fallbackLocation != null) {
            lastLocation = LocationModel(fallbackLocation.latitude, fallbackLocation.longitude)
            observer?.onLocationUpdated(lastLocation!!)
        }

        if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Removing the previous listener keeps repeated start() calls from stacking network
            // listeners.
            networkListener?.let { locationManager.removeUpdates(it) }
            // Asks for network fixes with a 600000 ms (10 minute) minimum time and -1 as the
            // minimum distance.
            locationManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER,
                600000L,
                -1f,
                object : android.location.LocationListener {
                    override fun onLocationChanged(location: Location?) {
                        // Network updates are only taken at most once per 30 minutes
                        if (System.currentTimeMillis() - lastUpdateTime > 1800000) {
                            // A null fix is not reported, but it still resets lastUpdateTime and
                            // so blocks network fixes for the next 30 minutes.
                            if (location != null) {
                                lastLocation = LocationModel(location.latitude, location.longitude)
                                observer?.onLocationUpdated(lastLocation!!)
                            }

                            lastUpdateTime = System.currentTimeMillis()
                        }
                    }

                    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {

                    }

                    override fun onProviderEnabled(provider: String) {

                    }

                    override fun onProviderDisabled(provider: String) {

                    }

                }.also { networkListener = it })
        }
    }

    override fun checkPlayServices(activity: Activity, requestCode: Int): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
        if (status != ConnectionResult.SUCCESS) {
            // Only statuses 1, 2 and 3 show the Play services error dialog for requestCode; any
            // other failure returns false without a dialog.
            when (status) {
                1, 2, 3 -> googleApiAvailability.getErrorDialog(activity, status, requestCode)
                    .show()

            }
            return false
        }
        return true
    }

    companion object {
        /**
         * 30 minutes in milliseconds, used as the fused request interval.
         */
        const val STALE_LOCATION_PERIOD = 1800000
        const val PLAY_SERVICES_RESOLUTION_REQUEST = 1
        private val locationRequest =
            LocationRequest.create().setInterval(STALE_LOCATION_PERIOD.toLong()).setFastestInterval(5 * 60 * 1000L)
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
    }
}
