package com.ixbeno.items.profile

import com.adgvcxz.IModel as h_2
data class ItemProfileQuestionModel(val question: String, val answer: String) : h_2
