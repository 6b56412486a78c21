package com.ixbeno.utils

import com.adgvcxz.i_2

/**
 * relation is var: changing it alters equals and hashCode after hashing.
 */
data class SetRelationShip(var relation: String = "") : i_2
