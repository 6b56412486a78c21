package com.ixbeno.utils

/**
 * A contact was unlocked.
 */
object ContactUnlocked
