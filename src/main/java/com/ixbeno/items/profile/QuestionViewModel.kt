/*
 * Item view model whose state is only the question model it was built with.
 */
package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class QuestionViewModel(initModel: ItemProfileQuestionModel) :RecyclerItemViewModel<ItemProfileQuestionModel>() {
    private val initialModel: ItemProfileQuestionModel

    init {
        this.initialModel = initModel
    }

    /**
     * Returns the same stored instance on every read.
     */
    override val initModel: ItemProfileQuestionModel get() {
        return initialModel
    }
}
