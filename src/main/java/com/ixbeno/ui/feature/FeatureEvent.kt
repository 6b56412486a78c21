/*
 * Sealed base for the events FeatureViewModel handles, such as LoadEvent and BuyFeature.
 */
package com.ixbeno.ui.feature

import com.adgvcxz.IEvent

sealed class FeatureEvent : IEvent
