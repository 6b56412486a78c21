/*
 * IMutation that carries a whole MeModel as its one field.
 */
package com.ixbeno.utils

import com.adgvcxz.IMutation
import com.ixbeno.ui.me.MeModel

data class UpdateMeModel(val model: MeModel) : IMutation
