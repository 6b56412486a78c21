/*
 * Holds an id with its question and answer; data class equality compares all three fields.
 */
package com.ixbeno.utils

data class AddQuestionSuccess(val id: String, val question: String, val answer: String)
