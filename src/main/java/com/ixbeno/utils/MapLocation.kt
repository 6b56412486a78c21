/*
 * Holds coordinates, a url and a poi; as a plain class, equality is by reference.
 */
package com.ixbeno.utils

class MapLocation (val latitude: Double, val longitude: Double, val url: String,
                   val poi: String)
