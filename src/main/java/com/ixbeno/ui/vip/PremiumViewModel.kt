/*
 * Builds the premium feature rows from the cached user and keeps them current. The list is made
 * once at construction for itemState, which initModel hands out. It is made again on each refresh
 * event, arriving as SetData through transformMutation. generateList reads several UserService
 * checks, so the rows reflect user state at the moment of each rebuild. Each build for a non-VIP
 * user also clears the stored Traceless flag.
 */
package com.ixbeno.ui.vip

import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerModel
import com.adgvcxz.recyclerviewmodel.RecyclerViewModel
import com.adgvcxz.recyclerviewmodel.SetData
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.UserService
import com.ixbeno.items.vip.BlockMessagesItem
import com.ixbeno.items.vip.ContactInfoItem
import com.ixbeno.items.vip.ControlWhoSeeYouItem
import com.ixbeno.items.vip.EditVerificationItem
import com.ixbeno.items.vip.FreeContactInfoItem
import com.ixbeno.items.vip.FreePrivateVideosPicsItem
import com.ixbeno.items.vip.FreePrivateVideosPremiumItem
import com.ixbeno.items.vip.SeeVisitorsItem
import com.ixbeno.items.vip.TapitRoundsItem
import com.ixbeno.items.vip.TracelessVisitItem
import com.ixbeno.items.vip.UnlimitedCommentsItem
import com.ixbeno.items.vip.UnlimitedMessagesItem
import com.ixbeno.items.vip.UnlimitedMessagesItem2
import com.ixbeno.items.vip.UnlimitedMomentsItem
import com.ixbeno.items.vip.UnlockPremiumItem
import com.ixbeno.items.vip.VipMedalItem
import com.ixbeno.items.vip.VipStatusItem
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.PremiumListRefreshEvent
import com.ixbeno.utils.enums.MessagePermission
import io.reactivex.Observable

/**
 * Premium feature list, rebuilt from user state whenever PremiumListRefreshEvent or BecomeVip events arrive.
 */
class PremiumViewModel : RecyclerViewModel() {

    /**
     * Built during construction, so UserService must already hold the user; otherwise the initial
     * list is empty until an event arrives.
     */
    private val itemState: RecyclerModel = RecyclerModel(generateList(), false)

    /**
     * A getter that returns the same itemState object on every read rather than building a new
     * list.
     */
    override val initModel: RecyclerModel get() = itemState

    private fun generateList(): List<RecyclerItemViewModel<out com.adgvcxz.IModel>> {
        // run yields the branch list when a user exists. With a null user the elvis yields an
        // empty list, and no preference edit happens.
        return UserService.instance.user?.run {
            // Traceless browsing is switched off for users without VIP
            if (!UserService.instance.isVip) UserService.instance.userCache?.edit2()?.let {
                it.putBoolean("Traceless", false)
                it.apply()
            }
            // isDaddy chooses between two 13-row lists, both starting with VipStatusItem, which
            // PremiumActivity binds to the upgrade view. Only this list has
            // UnlimitedMessagesItem2, ControlWhoSeeYouItem, FreeContactInfoItem and
            // FreePrivateVideosPicsItem. Only the other has ContactInfoItem,
            // FreePrivateVideosPremiumItem and EditVerificationItem.
            if (UserService.instance.isDaddy()) {
                arrayListOf(
                        VipStatusItem(),
                        VipMedalItem(),
                        UnlimitedMessagesItem2(UserService.instance.getMessagePermissionStrict() == MessagePermission.Unlocked),
                        TracelessVisitItem(),
                        ControlWhoSeeYouItem(),
                        BlockMessagesItem(),
                        SeeVisitorsItem(),
                        FreeContactInfoItem(),
                        FreePrivateVideosPicsItem(),
                        UnlockPremiumItem(),
                        TapitRoundsItem(),
                        UnlimitedMomentsItem(UserService.instance.canAccessVerifiedFeatures()),
                        UnlimitedCommentsItem(UserService.instance.isCommentRestricted())
                )
            } else {
                // In both lists the message row gets true only when getMessagePermissionStrict
                // equals Unlocked; any other permission passes false.
                arrayListOf(
                        VipStatusItem(),
                        VipMedalItem(),
                        UnlimitedMessagesItem(UserService.instance.getMessagePermissionStrict() == MessagePermission.Unlocked),
                        TracelessVisitItem(),
                        BlockMessagesItem(),
                        SeeVisitorsItem(),
                        UnlockPremiumItem(),
                        ContactInfoItem(),
                        FreePrivateVideosPremiumItem(),
                        TapitRoundsItem(),
                        UnlimitedMomentsItem(UserService.instance.canAccessVerifiedFeatures()),
                        UnlimitedCommentsItem(UserService.instance.isCommentRestricted()),
                        EditVerificationItem()
                )
            }
        } ?: arrayListOf()
    }

    /**
     * Passes incoming mutations through unchanged and adds a SetData for each
     * PremiumListRefreshEvent or BecomeVip event. generateList runs inside map, so it reads user
     * state when each event arrives, not when the stream is set up.
     */
    override fun transformMutation(mutation: Observable<com.adgvcxz.IMutation>): Observable<com.adgvcxz.IMutation> {
        return Observable.mergeArray(
                mutation,
                Observable.merge(PremiumListRefreshEvent::class.java.toObservable(), BecomeVip::class.java.toObservable())
                        .map { SetData(generateList()) }
        )
    }

}
