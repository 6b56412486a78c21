/*
 * Binds a question row by putting the pair's first and second into the question and answer text
 * views. Tapping the row opens AddQuestionActivity with both values.
 */
package com.ixbeno.question

import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.me.AddQuestionActivity

class QuestionItemBinder : IDefaultView<QuestionViewModel> {

    /**
     * This layout must contain TextViews with ids ViewIds.question and ViewIds.answer.
     */
    override val layoutId: Int = R.layout.item_self_question

    override fun bind(viewHolder: ItemViewHolder, viewModel: QuestionViewModel, position: Int) {
        val pair = viewModel.currentModel().question
        with(viewHolder.itemView) {
            findViewById<TextView>(ViewIds.question).text = pair.first
            findViewById<TextView>(ViewIds.answer).text = pair.second
            // The click handler reads the question through viewModel.currentModel() again when tapped, not
            // the pair captured at bind time.
            setOnClickListener {
                // context comes from the item view, the receiver of the surrounding with block.
                AddQuestionActivity.launch(
                    context,
                    viewModel.currentModel().question.first,
                    viewModel.currentModel().question.second
                )
            }
        }
    }
}
