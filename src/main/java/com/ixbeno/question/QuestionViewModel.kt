package com.ixbeno.question

import com.adgvcxz.recyclerviewmodel.h_2

class QuestionViewModel(private val initModel: ItemQuestionModel) : h_2<ItemQuestionModel>() {

    /**
     * Always returns the model given to the constructor; it is never replaced.
     */
    override fun d(): ItemQuestionModel = initModel
}
