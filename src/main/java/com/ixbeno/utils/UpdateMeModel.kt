package com.ixbeno.utils

import com.adgvcxz.Mutation
import com.ixbeno.ui.me.MeModel

/**
 * Carries a whole MeModel; equality follows that model's own equals.
 */
data class UpdateMeModel(val model: MeModel) : Mutation
