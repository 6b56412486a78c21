/*
 * Maps a FeatureModel to its isLoading flag, driving the loading dialog.
 */
package com.ixbeno.ui.feature

import io.reactivex.functions.Function

object DialogFlagMapper : Function<FeatureModel, Boolean> {
    override fun apply(it: FeatureModel) = it.isLoading
}
