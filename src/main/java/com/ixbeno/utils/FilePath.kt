/*
 * Mutation and event carrying a path string; as a plain class it compares by identity.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
class FilePath(val path: String) : IMutation, IEvent
