package com.torririx.base.util

import com.torririx.base.location.LocationModel

/**
 *  Desc：位置存储
 */
class LocationHolder(val location: LocationModel)
