/*
 * Because relation is a var, changing it also changes equals and hashCode.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
data class SetRelationShip(var relation: String = "") : IMutation
