/*
 * Binds a VipStatusItem to the premium-status row. One section watches isVip and shows either a
 * spacer or the upgrade link. Another writes text into the expiry label. Both bindings are added
 * to the holder's disposables, so they are released with it. Tapping the upgrade link posts
 * ClickUpgradePremium(false) on the EventBus.
 */
package com.ixbeno.items.vip

import android.view.View
import android.view.ViewGroup
import android.widget.Space
import android.widget.TextView
import com.adgvcxz.toBind
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.EventBus
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.ClickUpgradePremium

class ItemPremiumUpgradeView : IDefaultView<VipStatusItem> {
    override val layoutId: Int = R.layout.item_sudy_premium

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: VipStatusItem, position: Int) {
        val itemView = viewHolder.itemView
        viewModel.toBind {
            section {
                // distinctUntilChanged skips repeated values, so views change only when the value
                // does.
                filter { distinctUntilChanged() }
                item {
                    value { isVip }
                    behavior {
                        // VIP shows the spacer and hides the upgrade link, non-VIP does the
                        // reverse, so exactly one is visible.
                        if (it) {
                            itemView.findViewById<Space>(ViewIds.space).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(ViewIds.upgrade).visibility = View.GONE
                        } else {
                            itemView.findViewById<Space>(ViewIds.space).visibility = View.GONE
                            itemView.findViewById<TextView>(ViewIds.upgrade).visibility = View.VISIBLE
                        }
                    }
                }
            }
            section {
                filter { distinctUntilChanged() }
                item {
                    value { text }
                    behavior {
                        itemView.findViewById<TextView>(ViewIds.expiry).text = it
                    }
                }
            }
        }.addTo(viewHolder.disposables)

        // This runs on every bind, and each new listener replaces the previous one on the same
        // view.
        itemView.findViewById<TextView>(ViewIds.upgrade).setOnClickListener {
            EventBus.post(ClickUpgradePremium(false))
        }
    }
}
