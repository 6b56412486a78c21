package com.ixbeno.question

import com.adgvcxz.h_2

/**
 * first is the question text and second its answer, as the binder shows.
 */
data class ItemQuestionModel(val question: Pair<String, String>) : h_2
