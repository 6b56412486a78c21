package com.ixbeno.utils

import com.adgvcxz.IMutation

data class SetShowContactInfoDialog(val show: Boolean) : IMutation
