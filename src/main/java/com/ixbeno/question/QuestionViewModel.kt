package com.ixbeno.question

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel

/**
 * initModel is the model given to the constructor; it is never replaced.
 */
class QuestionViewModel(override val initModel: ItemQuestionModel) : RecyclerItemViewModel<ItemQuestionModel>()
