/*
 * Binds a blocked-user row layout to its BlockedUserViewModel. Name and avatar flow from the model
 * to the views. A tap on the row opens a confirmation dialog, and only a positive answer sends an
 * UnblockUserEvent into the view model's action stream, which mutate turns into the unblock
 * request. Every subscription is added to the holder's disposables, tying it to that row binding.
 */
package com.ixbeno.items.block

import android.view.View
import android.view.ViewGroup
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.torririx.base.dialog.dialogPN
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindClicks
import com.torririx.base.util.extensions.bindValue
import com.torririx.base.util.extensions.bindViewModel
import com.torririx.base.util.extensions.bindViewModelEvents
import com.sudy.les.R
import com.ixbeno.utils.UnblockUserEvent
import com.ixbeno.utils.ex.GlideBuilder
import kotlinx.android.synthetic.main.item_blocked_user.view.*
import com.jakewharton.rxbinding3.view.clicks

class ItemBlockUserView : IDefaultView<BlockedUserViewModel> {

    override val layoutId = R.layout.item_blocked_user

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: BlockedUserViewModel, i: Int) {

        viewHolder.itemView.run {

            viewModel.bindViewModel(viewHolder.disposables) {

                bindValue({ username }) {
                    userName.text = this
                }

                bindValue({ avatarUrl }) {
                    // The avatar loads circle-cropped and falls back to the default circular photo
                    // on error.
                    GlideBuilder(avatar, this).let {
                        it.setErrorRes(R.mipmap.ic_default_photo_circle)
                        it.setCircleCrop()
                        it.display()
                    }
                }
            }

            viewModel.bindViewModelEvents(viewHolder.disposables) {

                bindClicks(
                        { it.clicks() },
                        layout to nextClick@{

                            // Model values are read through currentModel when the dialog opens and
                            // again when it is confirmed, not captured when the row is bound.
                            context.dialogPN(ResourceUtils.getString(R.string.unblock_user),
                                    context.getString(R.string.unblock_user_name, viewModel.currentModel().username),
                                    R.string.yes)
                                    .filter(PositiveClickFilter)
                                    .subscribe {
                                        // Sending through action routes the event to
                                        // BlockedUserViewModel.mutate, which performs the unblock
                                        // request.
                                        viewModel.action.onNext(UnblockUserEvent(viewModel.currentModel().userId))
                                    }.addTo(viewHolder.disposables)
                        }
                )
            }
        }
    }

}
