/*
 * Renders one coin-pack row in a RecyclerView-model list. bind subscribes to the view model's
 * coins, price and off values and writes each one into its TextView. Tapping the price text starts
 * a coin purchase through PaymentHelper, using the hosting activity.
 */
package com.ixbeno.items.coin

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.bindViewModel
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.pay.PaymentHelper

class ItemCoinView(val activity: AppCompatActivity) : com.adgvcxz.recyclerviewmodel.IDefaultView<CoinPriceViewModel> {
    override val layoutId: Int get() {
        return R.layout.include_coin_item
    }

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: CoinPriceViewModel, posotion: Int) {
        super.bind(viewHolder, viewModel, posotion)
        val cView = viewHolder.itemView
        // The observers are registered into viewHolder.disposables, so their lifetime follows that
        // holder's disposable container and not the view model.
        viewModel.bindViewModel(viewHolder.disposables) {
            observe({ coins }) {
                cView.findViewById<TextView>(ViewIds.coin).text = this
            }
            observe({ price }) {
                cView.findViewById<TextView>(ViewIds.price).text = this
            }
            observe({ off }) {
                cView.findViewById<TextView>(ViewIds.off).text = this
                // An empty off string hides the label. Any other value, including whitespace,
                // shows it, so the discount badge appears only when off has text.
                cView.findViewById<TextView>(ViewIds.off).visibility = when (this) {
                    "" -> View.GONE
                    else -> View.VISIBLE
                }
            }
        }

        // The listener is replaced on each bind and reads viewModel.currentModel() at tap time, so a recycled
        // row buys the priceId and coins current when tapped.
        cView.findViewById<TextView>(ViewIds.price).setOnClickListener {
            PaymentHelper.instance.startCoinPurchase(activity, viewModel.currentModel().priceId, viewModel.currentModel().coins)
        }
    }
}
