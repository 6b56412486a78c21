/*
 * Lists coin prices: the base list activity loads them through CoinPriceListRequest, wraps each
 * one in a CoinPriceViewModel and binds it with an ItemCoinView. initView sets the title, fills in
 * the current coin count and the free-coins entry. It then keeps the count current from two
 * sources: purchase-success events, which after a 200 ms delay play the coin animation and re-read
 * the count, and the CoinManager.getCoin() stream. Every subscription is added to disposables.
 */
package com.ixbeno.ui.coin

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.adgvcxz.IModel
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.just
import com.torririx.base.util.extensions.observeEvent
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.response.CoinPrice
import com.ixbeno.items.coin.CoinPriceViewModel
import com.ixbeno.items.coin.ItemCoinView
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.CoinPriceListRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.utils.CoinManager
import com.ixbeno.utils.CoinPurchaseSuccess
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.startActivity

/**
 * コイン取得画面。
 */
class CoinActivity : BaseRequestListActivity<CoinPrice>() {
    private val animFragment by lazy { GetCoinsAnimFragment() }

    override val layoutId: Int get() = R.layout.ac_get_coins
    override fun createDataSource(): ListLoader<CoinPrice> = CoinPriceListRequest()
    override fun createItem(position: Int, model: CoinPrice): Observable<out RecyclerItemViewModel<out IModel>> = CoinPriceViewModel(model).just()

    /**
     * The view model argument is not used, and each call returns a new ItemCoinView for this
     * activity.
     */
    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>): ItemCoinView = ItemCoinView(this)

    override fun initView(
        savedInstanceState: Bundle?
    ) {
        super.initView(savedInstanceState)

        supportActionBar?.setTitle(ResourceUtils.getString(R.string.get_coins))
        this.findViewById<TextView>(ViewIds.coinNumber).text = CoinManager.getCoins()

        // The free-coins entry is visible only when isDaddy() returns false; otherwise it is GONE
        // and takes no space.
        this.findViewById<RelativeLayout>(ViewIds.ac_get_coins_enter_free_layout).visibility = if (!UserService.instance.isDaddy()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        this.findViewById<TextView>(ViewIds.freeCoins).setOnClickListener { startActivity<FreeCoinActivity>() }

        // コイン購入に成功したらアニメーションを表示する。
        CoinPurchaseSuccess::class.java.observeEvent().map { it.coins }
            .subscribe { coins ->
                // アニメーションの表示を少し遅らせる
                val delayDisposable = 1.just().delay(200, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // The cast needs the layout to hold a GetCoinsAnimFragment under this id,
                        // and a missing or different fragment makes it throw.
                        val fragment = supportFragmentManager.findFragmentById(R.id.ac_get_coins_fragment) as GetCoinsAnimFragment
                        fragment.showCoins(coins)
                        val coinNumberView = this.findViewById<TextView>(ViewIds.coinNumber)
                        // The label shows whatever CoinManager.getCoins() returns once the delay
                        // has passed.
                        coinNumberView.text = CoinManager.getCoins()
                    }
                // Tracked along with the outer subscription, so clearing disposables also cancels
                // a delayed update that is still pending.
                delayDisposable.addTo(disposables)
            }
            .addTo(disposables)

        // Sets the label to the coins_count of each value the stream emits, on top of the one-off
        // value set earlier.
        val coinDisposable = CoinManager.getCoin().subscribe {
            val view = this.findViewById<TextView>(ViewIds.coinNumber)
            view.text = it.coins_count
        }
        coinDisposable.addTo(disposables)
    }
}
