/*
 * Data class that holds a single Boolean showAll flag as its payload.
 */
package com.ixbeno.utils

data class ClickUpgradePremium(val showAll: Boolean)
