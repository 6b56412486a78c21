/*
 * Lists the current user's own meetups through MyMeetupListRequest and offers a create button. A
 * flag in the companion object gates that button. onRefresh clears it, and canCreate, which the
 * request calls back with an Int, sets it again 200 ms later and enables or disables the button. A
 * click opens the type dialog with the types of the meetups already listed, then launches
 * PostMeetupActivity and refreshes the list afterwards.
 */
package com.ixbeno.ui.meetup

import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.adgvcxz.recyclerviewmodel.Refresh
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.content.response.Meetup
import com.ixbeno.dialog.showMeetupDialog
import com.ixbeno.items.meetup.ItemMyMeetupView
import com.ixbeno.items.meetup.MeetupModel
import com.ixbeno.items.meetup.MeetupModelMapper
import com.ixbeno.items.meetup.MeetupViewModel
import com.ixbeno.network.request.MyMeetupListRequest
import com.ixbeno.network.request.account.DevicePrivilegeRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import io.reactivex.Observable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MyMeetupActivity : BaseRequestListActivity<Meetup>() {

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance and stays false until a load
         * calls canCreate.
         */
        private var allowCreate = false

        fun isCanCreate(): Boolean {
            return allowCreate
        }

        fun setCanCreate(canCreate: Boolean) {
            allowCreate = canCreate
        }

        /** The other names of the flag (MeetupRefreshConsumer, PostMeetupActivity). */
        @set:JvmName("assignCreateEnabled")
        var createEnabled: Boolean
            get() = allowCreate
            set(value) = setCanCreate(value)

        /**
         * Writes the same flag as setCanCreate.
         */
        fun setCreateEnabled(canCreate: Boolean) = setCanCreate(canCreate)
    }

    override val layoutId = R.layout.activity_my_meet_up

    override fun onRefresh() {
        // Each refresh blocks create clicks until the request's callback runs again.
        setCanCreate(false)
    }

    override fun createDataSource(): MyMeetupListRequest {
        // The request receives canCreate as a callback, and its Int argument decides whether the
        // create button is enabled.
        return MyMeetupListRequest(::canCreate)
    }

    override fun createItem(
        position: Int,
        model: Meetup
    ): Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> {
        return MeetupViewModel(MeetupModelMapper.toModel(model)).toObservable()
    }

    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>): ItemMyMeetupView {
        // Runs when the item view fires its callback, and reloads the whole list.
        return ItemMyMeetupView {
            model.action.onNext(Refresh)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.setTitle(ResourceUtils.getString(R.string.my_meetup))

        findViewById<TextView>(ViewIds.create).setOnClickListener {
            // While the flag is false, clicks do nothing.
            if (isCanCreate()) {
                // Rows that are not MeetupModel are dropped before their types are collected.
                showMeetupDialog(items.map { it.currentModel() }
                    .filterIsInstance<MeetupModel>().map { it.meetupType }) { meetupType ->
                    PostMeetupActivity.launch(this, meetupType) {
                        viewModel.recyclerViewModel.action.onNext(Refresh)
                    }
                }
            }
        }
    }

    override fun getNoDataTextId(): Int {
        return R.string.blank
    }

    /**
     * The launch is tied to lifecycleScope, so the delayed reset is cancelled when the activity is
     * destroyed.
     */
    private fun canCreate(canCreate: Int) {
        // Creating is allowed again only after a short delay
        lifecycleScope.launch {
            delay(200)
            setCanCreate(true)
        }
        findViewById<TextView>(ViewIds.create).apply {
            // Takes effect at once, unlike the flag. For example, 2 with getBoardForbidden at 0
            // enables the button, while 3 or any nonzero forbidden value disables it.
            isEnabled = canCreate < 3 && DevicePrivilegeRequest.getBoardForbidden() == 0
        }
    }
}
