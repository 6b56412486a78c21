package com.ixbeno.items.moments

import android.view.View

/**
 * INVISIBLE still takes layout space, unlike GONE. For example, to-user id "42" with text gives
 * INVISIBLE.
 */
object ContentVisibilityRule : Function1<ItemMomentsModel, Int> {
    // Gone for the reserved or an empty to-user id; otherwise visible only when there is no text
    override fun invoke(itemMomentsModel: ItemMomentsModel)=
        if (itemMomentsModel.getToUserId() == "999999999"  || itemMomentsModel.getToUserId().isEmpty())
    View.GONE
else
    if (itemMomentsModel.getMomentText().isEmpty()) View.VISIBLE else  View.INVISIBLE
}
