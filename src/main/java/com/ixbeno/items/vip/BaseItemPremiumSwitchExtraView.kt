/*
 * Binds one premium switch row in a recycler list. It fills the texts and image from the model,
 * shows either the switch or a selected marker depending on the model's checked state, and sends
 * flag changes back through the model's flagObserver. All three subscriptions go into the holder's
 * disposables. A switch tap from a non-VIP user opens the premium dialog, and that user's check is
 * reverted to off.
 */
package com.ixbeno.items.vip

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.adgvcxz.toBind
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.IView
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.ixbeno.UserService
import com.ixbeno.utils.SetFlag
import com.ixbeno.utils.ex.showPremiumDialog
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

abstract class BaseItemPremiumSwitchExtraView : IView<PremiumSwitchExtraViewHolder, PremiumSwitchExtraBase> {

    // Each row's layout, supplied by the subclass.
    abstract val layoutRes: Int

    override val layoutId: Int get() = layoutRes

    override fun initView(view: View, parent: ViewGroup): PremiumSwitchExtraViewHolder {
        return PremiumSwitchExtraViewHolder(view)
    }

    override fun bind(viewHolder: PremiumSwitchExtraViewHolder, viewModel: PremiumSwitchExtraBase, i: Int) {
        viewHolder.titleView.text = viewModel.currentModel().title
        viewHolder.descriptionView.text = viewModel.currentModel().description
        viewHolder.extraTitleView.text = viewModel.currentModel().extraTitle
        viewHolder.extraDescriptionView.text = viewModel.currentModel().extraDescription
        viewHolder.imageView.setImageResource(viewModel.currentModel().imageRes)
        viewModel.toBind {
            section {
                // Equal consecutive checked values are dropped, so the views change only when the
                // state does.
                filter { distinctUntilChanged() }
                item {
                    value { checked }
                    behavior {
                        // Once enabled, only ControlWhoSeeYouItem keeps showing the switch
                        if (it) {
                            if (viewModel is ControlWhoSeeYouItem) {
                                viewHolder.switchView.visibility = View.VISIBLE
                                viewHolder.selectedView.visibility = View.GONE
                            } else {
                                viewHolder.switchView.visibility = View.GONE
                                viewHolder.selectedView.visibility = View.VISIBLE
                            }
                        } else {
                            viewHolder.selectedView.visibility = View.GONE
                            viewHolder.switchView.visibility = View.VISIBLE
                        }
                        // Setting isChecked here also reaches the checkedChanges subscription
                        // below, whose consumer ignores it while selectedView is visible.
                        viewHolder.switchView.isChecked = it
                    }
                }
            }
        }.addTo(viewHolder.disposables)
        // Only the first tap in each 300 ms window passes, so a double tap opens one dialog. Taps
        // pass only while the switch is shown and the user is not VIP.
        viewHolder.switchView.clicks().throttleFirst(300, TimeUnit.MILLISECONDS).filter {
            viewHolder.selectedView.visibility == View.GONE && !UserService.isVip()
        }.subscribe(ShowPremiumDialogConsumer(viewHolder, this, viewModel, viewHolder)).addTo(viewHolder.disposables)

        // skipInitialValue keeps the current state from being sent as a flag the moment the row is
        // bound.
        viewHolder.switchView.checkedChanges().skipInitialValue()
                .subscribe(PremiumSwitchCheckedConsumer(
                        viewHolder,
                        this,
                        viewModel, viewHolder)
                ).addTo(viewHolder.disposables)

    }

    class ShowPremiumDialogConsumer(
            private val holder: PremiumSwitchExtraViewHolder,
            private val view: BaseItemPremiumSwitchExtraView,
            model: PremiumSwitchExtraBase,
            holder1: PremiumSwitchExtraViewHolder
    ) : Consumer<Unit> {
        override fun accept(t: Unit) {
            view.showPremiumDialog(holder)
        }

    }

    /**
     * Open so subclasses can change the reaction. The default needs the row's context to be an
     * Activity, or the cast throws.
     */
    open fun showPremiumDialog(
            holder: PremiumSwitchExtraViewHolder
    ) {
        val activity = (holder.itemView.context) as Activity
        activity.showPremiumDialog()
    }

    class PremiumSwitchCheckedConsumer(
            private val holder: PremiumSwitchExtraViewHolder,
            view: BaseItemPremiumSwitchExtraView,
            private val model: PremiumSwitchExtraBase,
            holder1: PremiumSwitchExtraViewHolder
    ) : Consumer<Boolean> {
        /**
         * Changes count only while the switch is shown. For a non-VIP user, a tap to true emits
         * SetFlag(false) and unchecks the switch, and that uncheck emits SetFlag(false) once more.
         * A VIP user's value passes through unchanged.
         */
        override fun accept(t: Boolean) {
            if (holder.selectedView.visibility == View.GONE) {
                if (!UserService.isVip()) {
                    model.flagObserver.onNext(SetFlag(false))
                    holder.switchView.isChecked = false
                } else {
                    model.flagObserver.onNext(SetFlag(t))
                }
            }
        }
    }
}
