package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.h_2

class AddStoryModel: h_2<com.adgvcxz.h_2>() {
    /**
     * Created once per model and returned by every d() call.
     */
    private val placeholderModel = AddStoryPlaceholder()

    override fun d(): com.adgvcxz.h_2 = placeholderModel
}
