package com.ixbeno.utils

import com.adgvcxz.IMutation
import com.ixbeno.ui.me.MeModel

data class UpdateMeModelEvent(val model: MeModel) : IMutation
