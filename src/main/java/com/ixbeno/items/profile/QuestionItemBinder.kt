/*
 * Binds a question item view model to its layout. On each bind it reads the current model and
 * writes the question and answer text into the two TextViews found by id. It then defers to the
 * default bind.
 */
package com.ixbeno.items.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.sudy.les.R
import com.ixbeno.ViewIds

class QuestionItemBinder() : IDefaultView<QuestionViewModel> {
    override val layoutId = R.layout.item_profile_question

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder =
            super.initView(view, parent)

    override fun bind(viewHolder: ItemViewHolder, viewModel: QuestionViewModel, position: Int) {
        val `itemView` = viewHolder.itemView
        val `model` = viewModel.currentModel()
        // Views are looked up on every bind, so a recycled holder always shows the current model's
        // text.
        `itemView`.findViewById<TextView>(ViewIds.question).also {
            it.text = `model`.question
        }
        `itemView`.findViewById<TextView>(ViewIds.answer).also {
            it.text = `model`.answer
        }
        super.bind(viewHolder, viewModel, position)
    }
}
