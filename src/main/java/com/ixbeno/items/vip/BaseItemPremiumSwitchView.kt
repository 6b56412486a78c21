/*
 * Binds a premium-feature list row to its view model: title, description and image come from the
 * current model, and the model's checked value decides whether the switch or the selected
 * indicator is shown. Two streams on the switch send user input back: taps by non-VIP users open
 * the upgrade path, and checked changes emit SetFlag events on the view model's events. Every
 * subscription is added to the holder's disposables.
 */
package com.ixbeno.items.vip

import android.view.View
import android.view.ViewGroup
import com.adgvcxz.addToDispose
import com.adgvcxz.bindViewModel
import com.adgvcxz.recyclerviewmodel.IView
import com.torririx.base.util.extensions.EventBus
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.ixbeno.UserService
import com.ixbeno.utils.ClickUpgradePremium
import com.ixbeno.utils.SetFlag
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply only the layout and may override the dialog; all binding logic lives here.
 */
abstract class BaseItemPremiumSwitchView : IView<PremiumSwitchViewHolder, PremiumItemBase> {

    // Each row's layout, supplied by the subclass.
    abstract val layoutRes: Int

    override val layoutId: Int get() = layoutRes

    override fun initView(view: View, parent: ViewGroup): PremiumSwitchViewHolder {
        return PremiumSwitchViewHolder(view)
    }

    override fun bind(viewHolder: PremiumSwitchViewHolder, viewModel: PremiumItemBase, position: Int) {

        viewHolder.titleView.text = viewModel.currentModel().title
        viewHolder.descriptionView.text = viewModel.currentModel().description
        viewHolder.imageView.setImageResource(viewModel.currentModel().imageRes)

        // The checked value drives visibility: true normally hides the switch behind the selected
        // indicator, false always shows the switch.
        viewModel.bindViewModel<PremiumSwitchModel> {
            listBinding {
                binding {
                    value { checked }
                    onChanged {
                        if (it) {
                            // Traceless visits and blocked messages keep the switch shown once enabled
                            if (viewModel is TracelessVisitItem || viewModel is BlockMessagesItem) {
                                viewHolder.switchCompat.visibility = View.VISIBLE
                                viewHolder.selectedView.visibility = View.GONE
                            } else {
                                viewHolder.switchCompat.visibility = View.GONE
                                viewHolder.selectedView.visibility = View.VISIBLE
                            }
                        } else {
                            viewHolder.selectedView.visibility = View.GONE
                            viewHolder.switchCompat.visibility = View.VISIBLE
                        }
                        // Visibility is set before isChecked on purpose, because setting isChecked
                        // fires the checkedChanges listener below, which reads selectedView
                        // visibility; when the indicator is visible that echo is ignored,
                        // otherwise it re-emits SetFlag.
                        viewHolder.switchCompat.isChecked = it
                    }
                }
            }
        }.addToDispose(viewHolder.disposables)


        // Users without VIP get the upgrade dialog when tapping the switch
        viewHolder.switchCompat.clicks()
                .throttleFirst(300, TimeUnit.MILLISECONDS)
                .filter {
                    // Tap handling applies only while the switch path is active and the user is
                    // not VIP; throttleFirst keeps at most one tap per 300 ms.
                    viewHolder.selectedView.visibility == View.GONE && !UserService.instance.isVip()
                }
                .subscribe {
                    showPremiumDialog(viewHolder)
                }
                .addToDispose(viewHolder.disposables)

        viewHolder.switchCompat.checkedChanges()
                .skipInitialValue()
                .subscribe {
                    // A visible selectedView means the switch is hidden, so changes are ignored
                    // then; for non-VIP users the flag is forced false and the switch unchecked
                    // (a change made inside the switch's own listener is not reported again).
                    if (viewHolder.selectedView.visibility == View.GONE) {
                        // For example, a non-VIP tap that checks the switch emits SetFlag(false)
                        // and unchecks it again.
                        if (!UserService.instance.isVip()) {
                            viewModel.events.onNext(SetFlag(false))
                            viewHolder.switchCompat.isChecked = false
                        } else {
                            viewModel.events.onNext(SetFlag(it))
                        }
                    }
                }
                .addToDispose(viewHolder.disposables)
    }

    /**
     * Open so subclasses can replace the dialog; the default posts ClickUpgradePremium(false) on
     * the EventBus.
     */
    open fun showPremiumDialog(holder: PremiumSwitchViewHolder) {
        EventBus.post(ClickUpgradePremium(false))
    }

}
