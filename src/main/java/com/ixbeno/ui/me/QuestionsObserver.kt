/*
 * Property observer for the activity's self-question list that rebuilds the screen on each
 * assignment. It fills up to three question slots and shows the add-question row only while fewer
 * than three exist. Each slot's delete icon opens a confirm dialog. On confirm, it sends
 * DeleteSelfQuestion and then reassigns activity.selfQuestions without that question. Finally it
 * copies the list into userDetail and posts a UserChangedEvent.
 */
package com.ixbeno.ui.me

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.postEvent
import com.torririx.base.util.extensions.stringArray
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.UserService
import com.ixbeno.content.request.DeleteSelfQuestion
import com.ixbeno.content.response.SelfQuestion
import com.ixbeno.utils.UserChangedEvent
import com.ixbeno.utils.ex.loading

import io.reactivex.functions.Consumer

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class QuestionsObserver(initial: List<SelfQuestion>, private val activity: EditProfileActivity) : ObservableProperty<List<SelfQuestion>>(initial) {
    override fun afterChange(property: KProperty<*>, oldValue: List<SelfQuestion>, newValue: List<SelfQuestion>) {
        val questions = newValue
        val questionLayouts = listOf(activity.findViewById<View>(ViewIds.question1), activity.findViewById<View>(ViewIds.question2), activity.findViewById<View>(ViewIds.question3))
        // All three slots are hidden first, so a shorter list leaves no old entries showing from a
        // previous value.
        questionLayouts.forEach { it.visibility = View.GONE }

        val addQuestionLayout: ConstraintLayout = activity.findViewById(ViewIds.addQuestionLayout)
        // With three questions the add row hides; with zero to two it shows.
        addQuestionLayout.visibility = if (questions.size < 3) View.VISIBLE else View.GONE

        // zip stops at the shorter list, so at most three questions show. For example, two
        // questions fill question1 and question2 and leave question3 hidden.
        questions.zip(questionLayouts).forEach { (question, layout) ->
            layout.visibility = View.VISIBLE
            val text: TextView = layout.findViewById(ViewIds.question)
            // question_id, turned into an Int, is used as an index into the questions array; an id
            // outside the array's range throws.
            text.text = stringArray(R.array.questions)[question.question_id.toInt()]
            val answer: TextView = layout.findViewById(ViewIds.answer)
            answer.text = question.answer
            val delete: ImageView = layout.findViewById(ViewIds.delete)
            // Each change sets a new listener that replaces the slot's old one, so the listener
            // always refers to the question now shown there.
            delete.setOnClickListener {
                val dialog = MaterialDialog(activity)
                dialog.message(R.string.sure_to_delete_question)
                dialog.positiveButton(R.string.delete) {
                    // The local list changes only when the delete request emits a value, and the
                    // subscription is tracked in activity.disposables.
                    DeleteSelfQuestion(listOf(question.question_id))
                            .request(true)
                            .loading()
                            .subscribe(Consumer {
                                // Builds a new list instead of changing the old one in place, so
                                // the change goes through the property setter; remove drops the
                                // first equal entry.
                                activity.selfQuestions = activity.selfQuestions.toMutableList().apply { remove(question) }
                            }).addTo(activity.disposables)
                }
                dialog.negativeButton(R.string.cancel)
                dialog.show()
            }
        }
        // Keeps userDetail in step with the new list and replaces only self_questions.
        activity.userDetail = activity.userDetail.copy(self_questions = questions)
        // Needs a logged-in user; if the user is null, !! throws NullPointerException.
        postEvent(UserChangedEvent(UserService.instance.user!!))
    }
}
