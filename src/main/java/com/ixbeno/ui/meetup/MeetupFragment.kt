/*
 * Shows a paged list of meetups loaded through MeetupListRequest, turning each Meetup into a
 * MeetupViewModel drawn by ItemMeetupView. Besides the list's own mutations, it listens on the
 * EventBus for meetup deletions and user blocks and turns each into a RemoveData for the rows that
 * match. When no more data is left, the footer becomes a post-meetup button that works only when
 * getBoardForbidden returns 0. After a meetup is posted, a Refresh reloads the list.
 */
package com.ixbeno.ui.meetup

import android.view.View
import android.widget.TextView
import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.content.response.Meetup
import com.ixbeno.dialog.showMeetupDialog
import com.ixbeno.items.meetup.ItemMeetupView
import com.ixbeno.items.meetup.MeetupModel
import com.ixbeno.items.meetup.MeetupModelMapper
import com.ixbeno.items.meetup.MeetupViewModel
import com.ixbeno.network.request.MeetupListRequest
import com.ixbeno.network.request.account.DevicePrivilegeRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.DeleteMeetupEvent
import io.reactivex.Observable
import top.defaults.drawabletoolbox.DrawableBuilder

class MeetupFragment : BaseRequestListFragment<Meetup>() {

    /**
     * The incoming mutations pass through unchanged, and RemoveData mutations from the two event
     * streams are added to them.
     */
    override fun preprocessMutations(mutation: Observable<IMutation>): Observable<IMutation> {
        // Removes the items of a deleted meetup from the list
        val deleteModel = viewModelHolder.viewModel
        val delete = EventBus.observe(DeleteMeetupEvent::class.java).flatMap {
            // Scans the section's item models as they are when the event arrives and keeps the
            // positions whose id matches. For example, rows with ids 5, 7, 5 and an event for 5
            // give positions [0, 2]. Rows that are not MeetupModel never match.
            val delete = deleteModel.section.items.map { it.currentModel() }.mapIndexed { index, itemData ->
                Pair(index, itemData is MeetupModel && itemData.id == it.meetupId)
            }.filter { it.second }.map { it.first }
            // Emitting nothing here means an event for a meetup that is not in the list leaves the
            // list untouched.
            if (delete.isEmpty()) {
                Observable.empty()
            } else {
                RemoveData(delete).toObservable()
            }
        }
        // Removes the items of a blocked user from the list
        val blockModel = viewModelHolder.viewModel
        val block = EventBus.observe(BlockUserEvent::class.java).flatMap {
            // Uses the same scan as for deletions but compares userId with the event's user, so
            // every listed meetup of that user is removed in one mutation.
            val delete = blockModel.section.items.map { it.currentModel() }.mapIndexed { index, itemData ->
                Pair(index, itemData is MeetupModel && itemData.userId == it.user)
            }.filter { it.second }.map { it.first }
            if (delete.isEmpty()) {
                Observable.empty()
            } else {
                RemoveData(delete).toObservable()
            }
        }
        // The merge lets removals arrive at any time between the list's regular mutations.
        return Observable.merge(mutation, delete, block)
    }

    override fun createRequest(): MeetupListRequest {
        return MeetupListRequest()
    }

    /**
     * Each fetched Meetup becomes one view model. The position argument is not used.
     */
    override fun loadPage(position: Int, model: Meetup): Observable<MeetupViewModel> {
        return MeetupViewModel(MeetupModelMapper.toModel(model)).toObservable()
    }

    /**
     * Every row gets the same binder whatever view model it has.
     */
    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): ItemMeetupView {
        return ItemMeetupView()
    }

    override fun setNoMoreDataButton(view: TextView?) {
        if (view == null) {
            return
        }
        view.text = ResourceUtils.getString(R.string.post_meetup)
        // The click listener is attached only in this branch. Otherwise the button gets the other
        // background and no click listener is set here.
        if (DevicePrivilegeRequest.getBoardForbidden() == 0) {
            view.background = DrawableBuilder()
                .solidColor(ResourceUtils.getColor(R.color.c1)).rounded().build()

            view.setOnClickListener {
                // The dialog receives an empty list, whereas MyMeetupActivity passes the types
                // already listed.
                requireActivity().showMeetupDialog(emptyList()) { meetupType ->
                    PostMeetupActivity.launch(requireActivity(), meetupType) {
                        // Runs after posting, so the new meetup shows up once the list reloads.
                        viewModelHolder.viewModel.eventSubject().onNext(Refresh)
                    }
                }
            }
        } else {
            view.background = DrawableBuilder()
                .solidColor(ResourceUtils.getColor(R.color.c5)).rounded().build()
        }
        view.setTextColor(ResourceUtils.getColor(R.color.c4))
        // The existing params are changed and assigned back so the new 220 by 40 dp size is
        // applied.
        view.layoutParams = view.layoutParams.apply {
            width = ResourceUtils.dp(220).toInt()
            height = ResourceUtils.dp(40).toInt()
        }
        view.visibility = View.VISIBLE
    }

    override fun getEmptyTextRes(): Int {
        return R.string.blank
    }
}
