/*
 * Shows the premium feature list and the upgrade button. The list comes from the PremiumViewModel
 * built by createModel and is drawn by a RecyclerAdapter whose item-to-view mapping matches
 * createItemBinder. initBinding wires three streams into disposables: VIP state toggles the
 * upgrade button, button clicks open the premium dialog, and ClickUpgradePremium events open it
 * with their showAll flag. initView runs the base version first, then sets a vertical
 * LinearLayoutManager and the back button.
 */
package com.ixbeno.ui.vip

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.dpToPx
import com.torririx.base.util.extensions.getStatusBarHeight
import com.torririx.base.util.extensions.toObservable
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.items.vip.ItemPremiumUpgradeView
import com.ixbeno.items.vip.PremiumSwitchExtraLayout
import com.ixbeno.items.vip.PremiumSwitchExtraBase
import com.ixbeno.items.vip.PremiumSwitchLayout
import com.ixbeno.items.vip.VipStatusItem
import com.ixbeno.ui.base.BaseListActivity
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.ClickUpgradePremium
import com.ixbeno.utils.ex.showPremiumDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.activity_premium.*
import java.util.concurrent.TimeUnit

class PremiumActivity : BaseListActivity<PremiumViewModel>() {

    /**
     * VipStatusItem gets the upgrade view and any PremiumSwitchExtraBase subtype gets the extra
     * layout. Every other item gets the plain switch layout.
     */
    override fun createItemBinder(viewModel: RecyclerItemViewModel<out com.adgvcxz.IModel>): IView<*, *> {
        return when (viewModel) {
            is VipStatusItem -> ItemPremiumUpgradeView()
            is PremiumSwitchExtraBase -> PremiumSwitchExtraLayout()
            else -> PremiumSwitchLayout()
        }
    }

    override val layoutId: Int = R.layout.activity_premium

    override fun initBinding() {
        // Uses the same item-to-view mapping as createItemBinder, so keep both in step when adding
        // item types. The adapter shows the PremiumViewModel that createModel made.
        val adapter = RecyclerAdapter(model) {
            when (it) {
                is VipStatusItem -> ItemPremiumUpgradeView()
                is PremiumSwitchExtraBase -> PremiumSwitchExtraLayout()
                else -> PremiumSwitchLayout()
            }
        }
        mRecyclerView.adapter = adapter
        // Seeds the stream with the current VIP state so the button is correct before any
        // BecomeVip event, then inverts that state. A VIP (true) hides the button and a non-VIP
        // shows it. Each BecomeVip event re-reads the state through VipStatusMapper.
        BecomeVip::class.java.toObservable()
                .map(VipStatusMapper)
                .startWith(UserService.instance.isVip)
                .map(InvertBooleanMapper)
                .subscribe(Consumer {
                    upgrade.visibility = if (it) View.VISIBLE else View.GONE
                }).addTo(disposables)

        // throttleFirst keeps the first click and drops the rest within 500 ms, so a double tap
        // opens one dialog. Its timer runs off the main thread, which is why observeOn comes
        // before the UI call.
        upgrade.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    showPremiumDialog(welcome = false)
                }).addTo(disposables)
        ClickUpgradePremium::class.java.toObservable()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The event's showAll sets welcome here, while the button always passes false.
                    showPremiumDialog(welcome = it.showAll)
                }).addTo(disposables)

    }

    override fun createModel(): PremiumViewModel = PremiumViewModel()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        back.setOnClickListener {
            onBackPressed()
        }
        // Top padding is 16 dp in pixels plus the status bar height, which keeps the button below
        // the status bar. At 2x density with a 48 px status bar, that is 32 + 48 = 80 px.
        back.setPadding(back.paddingLeft, 16.dpToPx().toInt() + getStatusBarHeight(), back.paddingRight, back.paddingBottom)
    }
}
