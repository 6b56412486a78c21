package com.torririx.picker

import com.adgvcxz.i_2

/**
 * Data class, so two instances with equal album lists compare equal.
 */
data class SetAlbums(val albums: List<Album>) : i_2
