/*
 * Row model holding one question as a pair: question first, answer second.
 */
package com.ixbeno.question

import com.adgvcxz.IModel
data class ItemQuestionModel(val question: Pair<String, String>) : IModel
