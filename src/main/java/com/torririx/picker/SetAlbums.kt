/*
 * Mutation that carries a list of albums for a model to apply.
 */
package com.torririx.picker

import com.adgvcxz.IMutation
data class SetAlbums(val albums: List<Album>) : IMutation
