/*
 * Shows up to four coin-priced feature options from the view model's model stream and lets the
 * user buy one. initBinding attaches several independent subscriptions to viewModel.model: one
 * toggles the loading dialog, one lays out the price tiles, and two complementary filters show or
 * hide the countdown. Each tile click selects that tile, opens a confirmation dialog, and on a
 * positive result compares the price with CoinManager's coin count, either sending BuyFeature into
 * viewModel.action or opening CoinActivity. Every subscription is added to disposables, and
 * LoadEvent is sent only after all of them exist.
 */
package com.ixbeno.ui.feature

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.adgvcxz.bind
import com.adgvcxz.bindTo
import com.torririx.base.util.SuccessMessage as MessageEvent
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.FeaturePrice
import com.ixbeno.dialog.FeatureDialog
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.utils.CoinManager
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_feature.*
import com.jakewharton.rxbinding3.view.clicks

@SuppressLint("SetTextI18n")
class FeatureActivity : BaseActivity<FeatureViewModel, FeatureModel>() {

    override val viewModel = FeatureViewModel()

    override val layoutId: Int get() = R.layout.activity_feature


    override fun initView(savedInstanceState: Bundle?) {
        supportActionBar?.setTitle(ResourceUtils.getString(R.string.get_featured))
    }

    override fun initBinding() {
        // Subscribed with no consumer, so only the call's side effects matter; the disposable is
        // tied to disposables like every other subscription here.
        CoinManager.instance.fetchCoinNumber().subscribe() bind disposables

        // distinctUntilChanged means the dialog is shown or dismissed only when isLoading flips,
        // not on every model emission.
        viewModel.model
            .map(DialogFlagMapper)
            .distinctUntilChanged()
            .subscribe({
                if (it) loadingDialog.show() else loadingDialog.dismiss()
            }) bind disposables

        // No distinctUntilChanged here, so the tiles are rebound on every model emission,
        // including ones that only change the countdown.
        viewModel.model
            .map(PriceListMapper)
            .subscribe({
                // List size picks how many tiles are bound, and the rest are made INVISIBLE so
                // they keep their space; e.g. two prices bind tiles 1 and 2 and hide 3 and 4,
                // while six prices show only the first four.
                when {
                    it.size > 3 -> {
                        bindFirstPrice(it[0])
                        bindSecondPrice(it[1])
                        bindThirdPrice(it[2])
                        bindFourthPrice(it[3])
                    }
                    it.size > 2 -> {
                        bindFirstPrice(it[0])
                        bindSecondPrice(it[1])
                        bindThirdPrice(it[2])
                        priceLayout4.visibility = View.INVISIBLE
                    }
                    it.size > 1 -> {
                        bindFirstPrice(it[0])
                        bindSecondPrice(it[1])
                        priceLayout3.visibility = View.INVISIBLE
                        priceLayout4.visibility = View.INVISIBLE
                    }
                    it.isNotEmpty() -> {
                        bindFirstPrice(it[0])
                        priceLayout2.visibility = View.INVISIBLE
                        priceLayout3.visibility = View.INVISIBLE
                        priceLayout4.visibility = View.INVISIBLE
                    }
                    else -> {
                        priceLayout1.visibility = View.INVISIBLE
                        priceLayout2.visibility = View.INVISIBLE
                        priceLayout3.visibility = View.INVISIBLE
                        priceLayout4.visibility = View.INVISIBLE
                    }
                }
            }) bind disposables

        // NoCountdownFilter and CountdownActiveFilter are exact complements, so each emission
        // reaches just one of these two subscriptions; here, consecutive equal all-zero models
        // hide the layout only once.
        viewModel.model
            .filter(NoCountdownFilter)
            .distinctUntilChanged()
            .subscribe {
                expiryDateLayout.visibility = View.GONE
            } bind disposables

        // Runs on every emission with time left, so the four fields follow each countdown update.
        viewModel.model
            .filter(CountdownActiveFilter)
            .subscribe {
                expiryDateLayout.visibility = View.VISIBLE
                days.text = it.days.toString()
                hours.text = it.hours.toString()
                mins.text = it.minutes.toString()
                seconds.text = it.seconds.toString()
            } bind disposables

        // flatMap swaps each click for the dialog's stream of DialogResult. The dialog texts are
        // read from the tile's own TextViews, so it shows what bindFirstPrice wrote there.
        priceLayout1.clicks()
            .flatMap {
                priceLayout1.isSelected = true;
                priceLayout2.isSelected = false;
                priceLayout3.isSelected = false;
                priceLayout4.isSelected = false;
                FeatureDialog(this@FeatureActivity, featureBoost0.text.toString(), featureCoins0.text.toString()).showDialog()
            }
            .filter(FirstPriceConfirmFilter)
            .flatMap {
                // Price and coin count are compared as parsed ints: price "50" with 80 coins posts
                // the success message and emits BuyFeature with that price's feature_id. Otherwise
                // CoinActivity is opened only when a user is present, and nothing happens if none
                // is.
                if (viewModel.currentModel().prices[0].price.toInt() <= CoinManager.instance.coins.toInt()) {
                    // The success message is posted here, before viewModel.action receives the
                    // BuyFeature.
                    EventBus.post(MessageEvent(ResourceUtils.getString(R.string.success)))
                    BuyFeature(viewModel.currentModel().prices[0].feature_id).toObservable()
                } else if (UserService.instance.user != null) {
                    startActivity(Intent(this@FeatureActivity, CoinActivity::class.java))
                    Observable.empty()
                } else {
                    Observable.empty()
                }
            }
            .bindTo(viewModel.action) bind disposables

        // Same flow as the first tile with index 1 and the featureBoost1/featureCoins1 texts,
        // except that too few coins always opens CoinActivity, with no user check.
        priceLayout2.clicks()
            .flatMap {
                priceLayout1.isSelected = false;
                priceLayout2.isSelected = true;
                priceLayout3.isSelected = false;
                priceLayout4.isSelected = false;
                FeatureDialog(this@FeatureActivity, featureBoost1.text.toString(), featureCoins1.text.toString()).showDialog()
            }
            .filter(SecondPriceConfirmFilter)
            .flatMap {
                if (viewModel.currentModel().prices[1].price.toInt() <= CoinManager.instance.coins.toInt()) {
                    EventBus.post(MessageEvent(ResourceUtils.getString(R.string.success)))
                    BuyFeature(viewModel.currentModel().prices[1].feature_id).toObservable()
                } else {
                    startActivity(Intent(this@FeatureActivity, CoinActivity::class.java))
                    Observable.empty()
                }
            }
            .bindTo(viewModel.action) bind disposables

        // Third tile: index 2 and the featureBoost2/featureCoins2 texts, with the same flow as the
        // second tile.
        priceLayout3.clicks()
            .flatMap {
                priceLayout1.isSelected = false;
                priceLayout2.isSelected = false;
                priceLayout3.isSelected = true;
                priceLayout4.isSelected = false;
                FeatureDialog(this@FeatureActivity, featureBoost2.text.toString(), featureCoins2.text.toString()).showDialog()
            }
            .filter(ThirdPriceConfirmFilter)
            .flatMap {
                if (viewModel.currentModel().prices[2].price.toInt() <= CoinManager.instance.coins.toInt()) {
                    EventBus.post(MessageEvent(ResourceUtils.getString(R.string.success)))
                    BuyFeature(viewModel.currentModel().prices[2].feature_id).toObservable()
                } else {
                    startActivity(Intent(this@FeatureActivity, CoinActivity::class.java))
                    Observable.empty()
                }
            }
            .bindTo(viewModel.action) bind disposables

        // Fourth tile: index 3 and the featureBoost3/featureCoins3 texts, with the same flow as
        // the second tile.
        priceLayout4.clicks()
            .flatMap {
                priceLayout1.isSelected = false;
                priceLayout2.isSelected = false;
                priceLayout3.isSelected = false;
                priceLayout4.isSelected = true;
                FeatureDialog(this@FeatureActivity, featureBoost3.text.toString(), featureCoins3.text.toString()).showDialog()
            }
            .filter(FourthPriceConfirmFilter)
            .flatMap {
                if (viewModel.currentModel().prices[3].price.toInt() <= CoinManager.instance.coins.toInt()) {
                    EventBus.post(MessageEvent(ResourceUtils.getString(R.string.success)))
                    BuyFeature(viewModel.currentModel().prices[3].feature_id).toObservable()
                } else {
                    startActivity(Intent(this@FeatureActivity, CoinActivity::class.java))
                    Observable.empty()
                }
            }
            .bindTo(viewModel.action) bind disposables

        // Sent last so that every subscription above is in place before loading starts.
        viewModel.action.onNext(LoadEvent)
    }

    /**
     * Makes the first tile visible again, undoing any earlier INVISIBLE from the layout step, then
     * fills its label, coin text and discount badge from the price.
     */
    private fun bindFirstPrice(price: FeaturePrice) {
        priceLayout1.visibility = View.VISIBLE
        // A numeric effective_duration is treated as seconds and formatted; a non-numeric one
        // makes toIntOrNull return null, so the elvis branch shows the price name instead.
        price.effective_duration.toIntOrNull()?.let {
            featureBoost0.text = formatDuration(it)
        } ?: let {
            featureBoost0.text = price.name
        }
        // E.g. price "120" becomes "120 " followed by the coins string.
        featureCoins0.text = price.price + " " +  ResourceUtils.getString(R.string.coins)

        // The isNotEmpty check comes first, so a blank discount hides the badge without being
        // parsed; a discount of 0 also hides it.
        if (price.discount.isNotEmpty() && price.discount.toInt() > 0) {
            featureOff0.visibility = View.VISIBLE
            featureOff0.text = String.format(ResourceUtils.getString(R.string.coins_off), price.discount.toInt())
        } else {
            featureOff0.visibility = View.INVISIBLE
        }
    }

    /**
     * Same binding as bindFirstPrice, applied to the second tile's views.
     */
    private fun bindSecondPrice(price: FeaturePrice) {
        priceLayout2.visibility = View.VISIBLE
        price.effective_duration.toIntOrNull()?.let {
            featureBoost1.text = formatDuration(it)
        } ?: let {
            featureBoost1.text = price.name
        }
        featureCoins1.text = price.price + " " + ResourceUtils.getString(R.string.coins)

        if (price.discount.isNotEmpty() && price.discount.toInt() > 0) {
            featureOff1.visibility = View.VISIBLE
            featureOff1.text = String.format(ResourceUtils.getString(R.string.coins_off), price.discount.toInt())
        } else {
            featureOff1.visibility = View.INVISIBLE
        }
    }

    /**
     * Same binding as bindFirstPrice, applied to the third tile's views.
     */
    private fun bindThirdPrice(price: FeaturePrice) {
        priceLayout3.visibility = View.VISIBLE
        price.effective_duration.toIntOrNull()?.let {
            featureBoost2.text = formatDuration(it)
        } ?: let {
            featureBoost2.text = price.name
        }
        featureCoins2.text = price.price + " " + ResourceUtils.getString(R.string.coins)

        if (price.discount.isNotEmpty() && price.discount.toInt() > 0) {
            featureOff2.visibility = View.VISIBLE
            featureOff2.text = String.format(ResourceUtils.getString(R.string.coins_off), price.discount.toInt())
        } else {
            featureOff2.visibility = View.INVISIBLE
        }
    }

    /**
     * Same binding as bindFirstPrice, applied to the fourth tile's views.
     */
    private fun bindFourthPrice(price: FeaturePrice) {
        priceLayout4.visibility = View.VISIBLE
        price.effective_duration.toIntOrNull()?.let {
            featureBoost3.text = formatDuration(it)
        } ?: let {
            featureBoost3.text = price.name
        }
        featureCoins3.text = price.price + " " + ResourceUtils.getString(R.string.coins)

        if (price.discount.isNotEmpty() && price.discount.toInt() > 0) {
            featureOff3.visibility = View.VISIBLE
            featureOff3.text = String.format(ResourceUtils.getString(R.string.coins_off), price.discount.toInt())
        } else {
            featureOff3.visibility = View.INVISIBLE
        }
    }

    // Duration in seconds: whole days from one day on, otherwise whole hours (at least one).
    private fun formatDuration(duration: Int): String {
        // Integer division drops the remainder: 172800 gives 2 and the plural string, while 90000
        // gives 1 and the singular string.
        if (duration >= 24*60*60) {
            val days = duration / (24*60*60)
            return if (days == 1) {
                ResourceUtils.getString(R.string.feature_boost) + String.format(ResourceUtils.getString(R.string.for_number_day), days)
            } else {
                ResourceUtils.getString(R.string.feature_boost) + String.format(ResourceUtils.getString(R.string.for_number_days), days)
            }
        } else {
            // E.g. 7200 gives 2 hours and 5400 gives 1 hour; 1800 gives 0, which is raised to 1,
            // so it also uses the singular string.
            var hours = duration / (60*60)
            if (hours < 1) hours = 1
            return if (hours == 1) {
                ResourceUtils.getString(R.string.feature_boost) + String.format(ResourceUtils.getString(R.string.for_number_hr), hours)
            } else {
                ResourceUtils.getString(R.string.feature_boost) + String.format(ResourceUtils.getString(R.string.for_number_hrs), hours)
            }
        }
    }
}
