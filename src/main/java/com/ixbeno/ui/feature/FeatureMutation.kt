package com.ixbeno.ui.feature

import com.adgvcxz.IMutation

/**
 * Sealed root of the mutations FeatureViewModel applies: SetProgress, SetPrices and SetExpiry.
 */
sealed class FeatureMutation : IMutation
