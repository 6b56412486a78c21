/*
 * Callbacks for a new fix, no available fix, or a failed connection.
 */
package com.torririx.base.location

interface LocationObserver {
    fun onLocationUpdated(location: LocationModel)
    fun onLocationUnavailable()
    fun onConnectionFailed()
}
