/*
 * Immutable latitude and longitude pair passed to observers and stored as the last location.
 */
package com.torririx.base.location

data class LocationModel(val latitude: Double, val longitude: Double)
