package com.ixbeno.items.profile

import com.adgvcxz.h_2

data class ItemProfileQuestionModel(val question: String, val answer: String) : h_2
