package com.ixbeno.ui.feature

import com.adgvcxz.IEvent as f_2

/**
 * Sealed root of the events FeatureViewModel handles: LoadEvent and BuyFeature.
 */
sealed class FeatureEvent : f_2
