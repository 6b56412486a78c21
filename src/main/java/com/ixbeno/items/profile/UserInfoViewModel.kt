/*
 * Contact-info profile item. It builds its model from the user profile and detail, then updates
 * two flags. SingletonHolderC events from the EventBus set the blocked flag, and
 * SetShowContactInfoDialog mutations set the hidden flag.
 */
package com.ixbeno.items.profile

import com.adgvcxz.IMutation
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.EventBus
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.utils.SetFlag
import com.ixbeno.utils.SetShowContactInfoDialog
import com.ixbeno.utils.SingletonHolderC
import io.reactivex.Observable

/**
 *
 * 联系方式
 */
class UserInfoViewModel(user: UserProfile, detail: UserDetail) : RecyclerItemViewModel<ItemProfileContactModel>() {

    /**
     * isDaddy is inverted, and is_verify "2" and can_view_contact_info "1" become booleans.
     * Contact info is an empty list when isDaddy is true, otherwise detail.contact_info.
     */
    private val initialModel: ItemProfileContactModel = ItemProfileContactModel(
            user.user_id,
            user.realname, !user.isDaddy,
            user.isVip,
            user.is_verify == "2",
            detail.can_view_contact_info == "1",
            false,
            if (user.isDaddy) emptyList() else detail.contact_info)


    /**
     * Every SingletonHolderC event becomes SetFlag(true).
     */
    override fun transformMutation(mutation: Observable<IMutation>): Observable<IMutation> {
        return Observable.merge(mutation,
                EventBus
                        .toObservable(SingletonHolderC::class.java)
                        .map(SetTrueMapper))
    }

    override fun scan(model: ItemProfileContactModel, mutation: IMutation): ItemProfileContactModel {
        when (mutation) {
            is SetFlag -> model.blocked = true
            is SetShowContactInfoDialog -> model.hidden = mutation.show
        }
        super.scan(model, mutation)
        return model
    }

    override val initModel: ItemProfileContactModel get() = initialModel

}
