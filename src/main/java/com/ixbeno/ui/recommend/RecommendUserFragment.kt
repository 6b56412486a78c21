/*
 * Loads and shows one recommended-user list whose type code arrives in the fragment arguments
 * under "data". The base list fragment drives paging: createRequest builds the request from that
 * code, and loadPage turns each PushUser into an ItemUserViewModel shown through ItemUserInfoView.
 * While the layout is bound, the fragment also listens for BlockUser events and removes the
 * blocked user's rows from the list.
 */
package com.ixbeno.ui.recommend

import android.os.Bundle
import android.view.View
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.torririx.base.util.extensions.toEventObservable
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.response.PushUser
import com.ixbeno.content.response.UserInfo
import com.ixbeno.items.find.ItemUserInfoView
import com.ixbeno.items.find.ItemUserModel
import com.ixbeno.items.find.ItemUserViewModel
import com.ixbeno.network.request.find.RecommendUserRequest
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.ui.base.AnyRequestListViewModel as BaseRequestListViewModel
import com.ixbeno.utils.BlockUser

class RecommendUserFragment : BaseRequestListFragment<PushUser>() {

    companion object Factory {
        /**
         * The key "data" must match the one createRequest reads back.
         */
        fun newInstance(type: String): RecommendUserFragment {
            val fragment = RecommendUserFragment()
            val bundle = Bundle()
            bundle.putString("data", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * A fragment built without newInstance has no arguments, so it sends an empty type code.
     */
    override fun createRequest() = RecommendUserRequest(arguments?.getString("data") ?: "")

    override fun createItemBinder(viewModel: com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>) = ItemUserInfoView()

    override fun View.initBindLayout() {
        // Pass on the positions of the items whose user id matches the blocked user
        BlockUser::class.java.toEventObservable().subscribe {
            // Casts the holder's view model to reach its section and mutationSubject; the cast
            // throws if the holder holds some other type.
            val viewModel = viewModelHolder.viewModel as BaseRequestListViewModel
            // Pairs each current model's index with whether it matches, then keeps the matching
            // indices; e.g. rows for users u1, u2, u1 with u1 blocked give RemoveData([0, 2]).
            // Models that are not ItemUserModel never match.
            viewModel.mutationSubject.onNext(RemoveData(viewModel.section.items.map { it.currentModel() }.mapIndexed { index, itemData -> index to (itemData is ItemUserModel && itemData.userId == it.user) }.filter { it.second }.map { it.first }))
        }.addTo(disposables)
    }

    /**
     * Arguments are positional, so their order must follow the UserInfo constructor; null
     * education and net_assets become empty strings, and the other fields pass through unchanged.
     */
    override fun loadPage(position: Int, model: PushUser): io.reactivex.Observable<com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel<out com.adgvcxz.IModel>> = toObservable(ItemUserViewModel(UserInfo(
            model.audio_count,
            model.avatar,
            model.birthday,
            model.birthday_timestamp,
            model.city,
            model.contact_info_type,
            model.country,
            model.education ?: "",
            model.greeting_words,
            model.images_count,
            model.is_certified,
            model.is_certified_student,
            model.is_verify,
            model.is_vip,
            model.last_login_time,
            model.latitude,
            model.longitude,
            model.nearby,
            model.net_assets ?: "",
            model.occupation,
            model.online_date,
            model.realname,
            model.sex,
            model.signature,
            model.state,
            model.type,
            model.user_id,
            model.verify_type,
            model.video_count
    )))
}
