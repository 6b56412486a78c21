/*
 * List-item state wrapping one MeetupModel, which both item views read through currentModel().
 */
package com.ixbeno.items.meetup

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
class MeetupViewModel(override val initModel: MeetupModel) : RecyclerItemViewModel<MeetupModel>() {
}
