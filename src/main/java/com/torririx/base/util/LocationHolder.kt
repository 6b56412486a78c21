package com.torririx.base.util

import com.torririx.base.location.LocationModel

/**
 *  Desc：位置存储
 */
class LocationHolder(val location: LocationModel)

/** The name the screens wait for location updates under (the tracker posts LocationHolder). */
typealias LocationChanged = LocationHolder
