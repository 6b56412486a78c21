/*
 * Base for trackers. Assigning a non-null lastLocation posts it on EventBus as a LocationHolder,
 * so each subclass update is broadcast. Assigning null stores it without posting anything.
 */
package com.torririx.base.location

import android.app.Activity
import com.torririx.base.util.LocationHolder
import com.torririx.base.util.extensions.EventBus

abstract class LocationTrackerBase {
    var lastLocation: LocationModel? = null
        set(newLocation) {
            field = newLocation
            if (newLocation != null) {
                EventBus.post(LocationHolder(newLocation))
            }
        }

    abstract fun start()
    abstract fun checkPlayServices(activity: Activity, requestCode: Int): Boolean
}
