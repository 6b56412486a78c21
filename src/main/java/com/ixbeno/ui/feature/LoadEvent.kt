/*
 * Event that loads the prices and starts the expiry countdown in FeatureViewModel.
 */
package com.ixbeno.ui.feature

object LoadEvent : FeatureEvent()
