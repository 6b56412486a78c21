/*
 * Item model pairing one profile question with its answer.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IModel
data class ItemProfileQuestionModel(val question: String, val answer: String) : IModel
