package com.ixbeno.items.profile

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel as h_2
class QuestionViewModel(initModel: ItemProfileQuestionModel) :h_2<ItemProfileQuestionModel>() {
    private val initialModel: ItemProfileQuestionModel

    init {
        this.initialModel = initModel
    }

    /**
     * Returns the same instance given at construction on every call.
     */
    override val initModel: ItemProfileQuestionModel get() {
        return initialModel
    }
}
