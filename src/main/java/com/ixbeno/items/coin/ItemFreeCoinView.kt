/*
 * Renders one free-coin task row. bind subscribes to title, subTitle, coins, type and complete on
 * the view model and updates the matching views each time a value arrives. For type "1" a
 * three-cell day strip is shown and colored by workedDays, which is read from the current model.
 * Any other type hides the strip. The complete flag swaps the row's icon and the coin number's
 * text color. All subscriptions are held in the holder's disposables.
 */
package com.ixbeno.items.coin

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindViewModel
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.ViewIds

class ItemFreeCoinView : com.adgvcxz.recyclerviewmodel.IDefaultView<ItemFreeCoinViewModel> {
    override val layoutId: Int get() {
        return R.layout.item_free_coins_task
    }

    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        return super.initView(view, parent)
    }

    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemFreeCoinViewModel, position: Int) {
        super.bind(viewHolder, viewModel, position)
        val ival = viewHolder.itemView
        // The three day cells are looked up once per bind, in order, so index i in the highlight
        // loop is day i+1.
        val children = listOf(ival.findViewById<View>(ViewIds.day1), ival.findViewById<View>(ViewIds.day2), ival.findViewById<View>(ViewIds.day3))
        viewModel.bindViewModel(viewHolder.disposables) {
            observe({ title }) {
                ival.findViewById<TextView>(ViewIds.title).text = this
            }
            observe({ subTitle }) {
                ival.findViewById<TextView>(ViewIds.description).text = this
            }
            observe({ coins }) {
                ival.findViewById<TextView>(ViewIds.coinNumber).text = this
            }
            observe({ type }) {
                when (this) {
                    "1" -> {
                        val daysLayout = ival.findViewById<LinearLayout>(ViewIds.daysLayout)

                        daysLayout.visibility = View.VISIBLE
                        // workedDays is not observed on its own. It is read from currentModel()
                        // only when the type observer runs, so the strip is recolored only when
                        // the type observer fires.
                        when (viewModel.currentModel().workedDays) {
                            // With zero worked days, every cell is painted c42, the not-done
                            // color.
                            0 -> {
                                children.forEach {
                                    it.setBackgroundColor(ResourceUtils.getColor(R.color.c42))
                                }
                            }
                            else -> {
                                // Highlight the days already worked
                                val childCount = viewModel.currentModel().workedDays - 1
                                // A negative workedDays makes childCount negative. The loop is
                                // then skipped and each cell keeps the background it already had.
                                if (childCount >= 0) {
                                    for (i in children.indices) {
                                        children.get(i).setBackgroundColor(ResourceUtils.getColor(if (i <= childCount) R.color.c41 else R.color.c42))
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        // Any type value other than "1" hides the day strip and leaves the cells'
                        // colors untouched.
                        val daysLayout = ival.findViewById<LinearLayout>(ViewIds.daysLayout)

                        daysLayout.visibility = View.GONE
                    }
                }
            }
            observe({ complete }) {
                // Each branch sets both the icon and the coin-number color. This way a recycled
                // row never keeps the other state's look.
                if (this) {
                    ival.findViewById<ImageView>(ViewIds.image).setImageResource(R.mipmap.ic_earn_coin_task_done)
                    ival.findViewById<TextView>(ViewIds.coinNumber).setTextColor(ResourceUtils.getColor(R.color.c5))
                } else {
                    ival.findViewById<ImageView>(ViewIds.image).setImageResource(R.mipmap.ic_get_coin_image)
                    ival.findViewById<TextView>(ViewIds.coinNumber).setTextColor(ResourceUtils.getColor(R.color.c4))
                }
            }
        }
    }

    companion object {

    }

}
