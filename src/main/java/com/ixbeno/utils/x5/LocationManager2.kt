/*
 * Keeps the app's last known coordinates, mirrors them into default preferences as strings and
 * sends them to the server when a new location arrives. requestLocation subscribes once to
 * LocationHolder events and then starts the tracker. Each event sets location, and its setter
 * writes longitude and latitude, persisting non-empty values. The setter also fires an
 * UpdateLocation request whose subscription joins getIxbeNo().disposables. At startup, location
 * comes from the tracker's last fix or, failing that, from stored coordinates that parse as
 * doubles. The many accessor names all return the same two strings.
 */
package com.ixbeno.utils.x5

import android.app.Activity
import android.content.Context
import com.adgvcxz.addTo
import com.torririx.base.location.LocationModel
import com.torririx.base.location.LocationTracker
import com.torririx.base.location.LocationTrackerBase
import com.torririx.base.util.DefaultPrefs
import com.torririx.base.util.LocationHolder
import com.torririx.base.util.extensions.observeEvents
import com.sudy.les.R
import com.ixbeno.content.request.UpdateLocation
import com.ixbeno.ui.common.MapActivity
import com.ixbeno.utils.ex.getIxbeNo
import io.reactivex.functions.Consumer

object LocationManager2 {
    val instance get() = this

    // set before opening the map for a user
    var userId = ""

    private var tracker: LocationTrackerBase? = LocationTracker(getIxbeNo())
    var latitude: String = DefaultPrefs.prefs().getString("latitude", "") ?: ""
        get() = field
        set(value) {
            field = value
            // Empty values change memory only and never overwrite the stored preference, so the
            // old coordinate is reloaded at the next start.
            if (value.length > 0) {
                DefaultPrefs.prefs().edit().putString("latitude",value).apply()
            }
        }

    var longitude: String = DefaultPrefs.prefs().getString("longitude", "") ?: ""
        get() = field
        set(value) {
            field = value
            if (value.length > 0) {
                DefaultPrefs.prefs().edit().putString("longitude",value).apply()
            }
        }

    /**
     * The initializer writes the field directly, so no request is sent at startup. Example: with
     * no tracker fix and stored "52.5" and "13.4", this gives LocationModel(52.5, 13.4); if either
     * string is empty or not a number, it starts as null.
     */
    var location: LocationModel? = tracker?.lastLocation ?: if (latitude.toDoubleOrNull() != null && longitude.toDoubleOrNull() != null) LocationModel(latitude.toDouble(), longitude.toDouble()) else null
        get() = field
        set(value) {
            field = value
            if(value != null){
                longitude = value.longitude.toString()
                latitude = value.latitude.toString()
                // Every non-null assignment sends a request, even when the coordinates have not
                // changed.
                val subscription = UpdateLocation().request().subscribe()
                subscription.addTo(getIxbeNo().disposables)
            }
        }


    // The other forms the coordinates are read by.
    @JvmName("longitudeText")
    fun getLongitude() = longitude

    @JvmName("latitudeText")
    fun getLatitude() = latitude

    fun longitude() = longitude

    fun latitude() = latitude

    fun currentLongitude() = longitude

    fun currentLatitude() = latitude

    val manager get() = this

    val helper get() = this

    fun startTracker() {
        tracker?.start()
    }

    /**
     * Starts tracking; every new location is then stored and sent (observeLocationChanges).
     */
    fun requestLocation() {
        // The flag stops repeated calls from adding duplicate subscriptions, while the tracker is
        // started on every call.
        if (!observing) {
            observing = true
            observeLocationChanges()
        }
        startTracker()
    }

    private var observing = false

    fun observeLocationChanges() {
        val subscription = LocationHolder::class.java.observeEvents()
                .doOnNext(LocationChangedConsumer)
                .subscribe()
        subscription.addTo(getIxbeNo().disposables)
    }

    fun checkPlayServices(activity: Activity): Boolean {
        // Returns false when there is no tracker.
        return tracker?.checkPlayServices(activity, R.string.no_google_play) ?: false
    }

    private object LocationChangedConsumer: Consumer<LocationHolder> {
        override fun accept(t: LocationHolder) {
            location = t.location
        }
    }

    fun openUserMap(context: Context, userId: String) {
        // Written to the shared userId before the map screen is started.
        LocationManager2.userId = userId
        MapActivity.startChooseLocation(context)
    }

    fun openLocationMap(context: Context, lat: Double, lng: Double) {
        // The callee takes longitude before latitude, so the arguments are swapped on purpose.
        MapActivity.startWithLocation(context, lng, lat)
    }
}
