/*
 * Click listener that asks the activity to show its list dialog for the given question pair.
 */
package com.ixbeno.ui.me

import android.view.View

import kotlin.Pair

class QuestionDeleteClickListener(private val question: Pair<String, String>, private val activity: EditProfileActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.showListDialog(question)
    }
}
