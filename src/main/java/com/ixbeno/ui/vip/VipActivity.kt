/*
 * Shows a premium upsell screen: a looping carousel of feature pages, a two-layer background that
 * cross-fades as the pager scrolls, a timer that advances the pager, and up to four plan rows that
 * start a VIP purchase. Everything is wired in one pass of initView, which builds four parallel
 * lists from resource arrays chosen by whether the user is a daddy. The lazily read plans map and
 * intent extras feed both the trial row and bindPlanItem. Subscriptions are bound to
 * compositeDisposable, and a PurchaseVipSuccess event finishes the activity.
 */
package com.ixbeno.ui.vip

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.adgvcxz.bind
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.statusBarHeight
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.UserService
import com.ixbeno.parameters
import com.ixbeno.network.request.shop.VipPriceRequest
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.PurchaseVipSuccess
import com.ixbeno.utils.ex.ixbeNo
import com.ixbeno.utils.pay.PaymentHelper
import com.ixbeno.utils.pay.VipPriceModel
import com.ixbeno.widgets.PremiumCircleIndicator
import com.ixbeno.widgets.ViewPagerFixed
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.find
import com.jakewharton.rxbinding3.view.clicks
import org.jetbrains.anko.startActivity

class VipActivity : EmptyActivity() {

    override val layoutId = R.layout.activity_vip

    /**
     * Plans are keyed by month count. Key 0 feeds the trial row, and keys 1, 3 and 6 feed the
     * regular rows.
     */
    private val plansLazy = lazy { VipPriceRequest.instance.plans }
    private val plans: Map<Int, VipPriceModel> by plansLazy
    /**
     * Extra "data" picks the analytics event logged before a purchase. 0 and 1 each log one, and
     * any other value logs nothing. A value of 0 also qualifies for the trial whatever the
     * purchase state is.
     */
    private val dataTypeLazy = lazy { intent.getIntExtra("data", 0) }
    private val dataType: Int by dataTypeLazy

    /**
     * Extra "data1" decides whether the last carousel page is kept; it defaults to false, which
     * removes that page.
     */
    private val showAllLazy = lazy { intent.getBooleanExtra("data1", false) }
    private val showAll: Boolean by showAllLazy

    /**
     * The slide-down exit animation plays on every finish, including the close button and purchase
     * success.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_down, R.anim.slide_down_exit)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Content is laid out under the status bar. KitKat uses the translucent-status flag, while
        // Lollipop and later clear that flag and paint the bar transparent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            window.statusBarColor = Color.TRANSPARENT
        }

        super.initView(savedInstanceState)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)
        // The content starts under the status bar, so the close icon's top padding grows by the
        // status bar height to stay tappable.
        find<ImageView>(ViewIds.close).setPadding(
            find<ImageView>(ViewIds.close).paddingLeft,
            find<ImageView>(ViewIds.close).paddingTop + statusBarHeight,
            find<ImageView>(ViewIds.close).paddingRight,
            find<ImageView>(ViewIds.close).paddingBottom
        )
        // These four lists are parallel and indexed by page: titles, icons, descriptions and
        // backgrounds. The page count is imageArr.size (9 for daddy, 7 otherwise). Both branches
        // supply 9 backgrounds, so a non-daddy user never shows the last two. The title and
        // description arrays need at least imageArr.size entries.
        var arr = ArrayList<String>()
        var imageArr = ArrayList<Int>()
        var introduction = ArrayList<String>()
        var backgroundImageArr = ArrayList<Int>()
        if (UserService.instance.isDaddy()) {
            for (i in ResourceUtils.getStringArray(R.array.daddy_renew_arr)) {
                arr.add(i)
            }
            for (i in intArrayOf(
                R.mipmap.ic_premium_vip_medal_new,
                R.mipmap.ic_premium_message_new,
                R.mipmap.ic_premium_visitors_new,
                R.mipmap.ic_premium_contact_info_new,
                R.mipmap.ic_premium_free_view_new,
                R.mipmap.ic_premium_traceless_visit_new,
                R.mipmap.ic_premium_control_see_you_new,
                R.mipmap.ic_premium_block_message_new,
                R.mipmap.ic_premium_all_privileges_new
            )) {
                imageArr.add(i)
            }
            for (i in intArrayOf(
                R.mipmap.bg_premium_medal,
                R.mipmap.bg_premium_moments,
                R.mipmap.bg_premium_contact,
                R.mipmap.bg_premium_match,
                R.mipmap.bg_premium_video,
                R.mipmap.bg_premium_moments,
                R.mipmap.bg_premium_message,
                R.mipmap.bg_premium_visitors,
                R.mipmap.bg_premium_contact
            )) {
                backgroundImageArr.add(i)
            }
            for (i in ResourceUtils.getStringArray(R.array.daddy_premium_description)) {
                introduction.add(i)
            }
        } else {
            for (i in ResourceUtils.getStringArray(R.array.baby_renew_arr)) {
                arr.add(i)
            }
            for (i in intArrayOf(
                R.mipmap.ic_premium_vip_medal_new,
                R.mipmap.ic_premium_message_new,
                R.mipmap.ic_premium_visitors_new,
                R.mipmap.ic_premium_free_view_new,
                R.mipmap.ic_premium_traceless_visit_new,
                R.mipmap.ic_premium_block_message_new,
                R.mipmap.ic_premium_all_privileges_new
            )) {
                imageArr.add(i)
            }
            for (i in intArrayOf(
                R.mipmap.bg_premium_medal,
                R.mipmap.bg_premium_moments,
                R.mipmap.bg_premium_contact,
                R.mipmap.bg_premium_match,
                R.mipmap.bg_premium_video,
                R.mipmap.bg_premium_moments,
                R.mipmap.bg_premium_message,
                R.mipmap.bg_premium_visitors,
                R.mipmap.bg_premium_contact
            )) {
                backgroundImageArr.add(i)
            }
            for (i in ResourceUtils.getStringArray(R.array.baby_premium_description)) {
                introduction.add(i)
            }
        }
        // Without showAll the trailing "all privileges" page is dropped
        if (!showAll) {
            // The last element of each list is removed, on the assumption that it belongs to the
            // all-privileges page. This leaves 8 or 6 pages.
            arr.removeAt(arr.size - 1)
            imageArr.removeAt(imageArr.size - 1)
            introduction.removeAt(introduction.size - 1)
            backgroundImageArr.removeAt(backgroundImageArr.size - 1)
        }
        find<ViewPagerFixed>(ViewIds.viewPager).adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                if (obj is View) {
                    container.removeView(obj)
                }
            }

            // Large page count so the pager appears to loop endlessly
            override fun getCount(): Int {
                // With 9 icons this reports 9000 positions, and every real page index is position
                // modulo the icon count.
                return imageArr.size * 1000
            }

            // Each position maps back to a real page with position % imageArr.size. For example,
            // position 20 with 9 pages shows page 2.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var view = LayoutInflater.from(this@VipActivity)
                    .inflate(R.layout.item_premium_dialog, null)
                container.addView(view)
                view.find<LinearLayout>(ViewIds.linearLayout).gravity = Gravity.CENTER
                var iv = imageArr[position % imageArr.size]
                view.find<ImageView>(ViewIds.image).setImageResource(iv)
                view.find<TextView>(ViewIds.title).text = arr[position % imageArr.size]
                // The all-privileges page hides its description and shows a link that opens
                // PremiumActivity.
                if (iv == R.mipmap.ic_premium_all_privileges_new) {
                    view.find<TextView>(ViewIds.description).visibility = View.GONE
                    view.find<TextView>(ViewIds.all).visibility = View.VISIBLE
                    view.find<TextView>(ViewIds.all).setOnClickListener {
                        view.context.startActivity<PremiumActivity>()
                    }
                } else {
                    view.find<TextView>(ViewIds.description).visibility = View.VISIBLE
                    view.find<TextView>(ViewIds.all).visibility = View.GONE
                    view.find<TextView>(ViewIds.description).text =
                        introduction[position % imageArr.size]
                }
                return view
            }

            // A page matches its key by identity because instantiateItem returns the view itself.
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }
        }
        // The indicator gets the real page count, not getCount, so its dots wrap along with the
        // pages.
        find<PremiumCircleIndicator>(ViewIds.indicator).setViewPager(
            find(ViewIds.viewPager),
            imageArr.size
        )
        // This sets the initial background before any scroll callback arrives.
        find<ImageView>(ViewIds.background2).setImageResource(backgroundImageArr[0])

        // Both values are captured by the listeners below. A touch time of -1 means no touch yet,
        // so auto-advance is not held back at first.
        var lastOffset = 0f
        var lastPageTouchTime = -1L
        find<ViewPagerFixed>(ViewIds.viewPager).addOnPageChangeListener(object :
            androidx.viewpager.widget.ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(state: Int) {
            }

            // Cross-fades the two background images while the pager scrolls
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Repeated callbacks with an unchanged offset are ignored.
                if (lastOffset != positionOffset) {
                    when {
                        // Once the pager settles, whichever layer is more visible takes the
                        // settled page's image at full alpha and the other layer is hidden.
                        positionOffset == 0f -> {
                            if (find<ImageView>(ViewIds.background2).alpha > 0.5) {
                                find<ImageView>(ViewIds.background2).setImageResource(
                                    backgroundImageArr[position % imageArr.size]
                                )
                                find<ImageView>(ViewIds.background2).alpha = 1f
                                find<ImageView>(ViewIds.background1).alpha = 0f
                            } else {
                                find<ImageView>(ViewIds.background1).setImageResource(
                                    backgroundImageArr[position % imageArr.size]
                                )
                                find<ImageView>(ViewIds.background1).alpha = 1f
                                find<ImageView>(ViewIds.background2).alpha = 0f
                            }
                        }
                        else -> {
                            // During a scroll, background1 shows the floor page and fades out
                            // while background2 shows the ceil page and fades in. For example,
                            // position 2 with offset 0.3 gives page 2 at alpha 0.7 and page 3 at
                            // alpha 0.3.
                            find<ImageView>(
                                ViewIds.background1
                            ).setImageResource(
                                backgroundImageArr[kotlin.math.floor(position + positionOffset)
                                    .toInt() % imageArr.size]
                            )
                            find<ImageView>(ViewIds.background1).alpha = 1 - positionOffset
                            find<ImageView>(
                                ViewIds.background2
                            ).setImageResource(
                                backgroundImageArr[kotlin.math.ceil(position + positionOffset)
                                    .toInt() % imageArr.size]
                            )
                            find<ImageView>(ViewIds.background2).alpha = positionOffset
                        }
                    }
                    lastOffset = positionOffset
                }
            }

            override fun onPageSelected(position: Int) {

            }
        })
        // Auto-advance every 4 seconds, but not within 4 seconds after the user touched the pager
        Observable.interval(4L, TimeUnit.SECONDS).filter {
            // Ticks come every 4 seconds. A tick within 4000 ms of the last touch release is
            // skipped, so the next advance can come up to about 8 seconds after the touch.
            return@filter System.currentTimeMillis() - lastPageTouchTime > 4000
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The pager always moves forward by one, and the large count plus the modulo lets it
            // keep cycling.
            find<ViewPagerFixed>(ViewIds.viewPager).setCurrentItem(
                find<ViewPagerFixed>(ViewIds.viewPager).currentItem + 1, true
            )
        }.bind(compositeDisposable)
        find<ViewPagerFixed>(ViewIds.viewPager).setOnTouchListener { v, event ->
            when (event.action) {
                // Action 1 is MotionEvent.ACTION_UP. Returning false leaves normal pager touch
                // handling intact.
                1 -> lastPageTouchTime = System.currentTimeMillis()
            }
            false
        }
        // take(1) makes repeated taps call finish at most once.
        find<ImageView>(ViewIds.close).clicks().take(1).subscribe {
            finish()
        }.bind(compositeDisposable)
        // Row 0 is the trial row, and rows 1 to 3 show the 1-, 3- and 6-month plans.
        var layouts = listOf(
            find<View>(ViewIds.layout1),
            find<View>(ViewIds.layout2),
            find<View>(ViewIds.layout3),
            find<View>(ViewIds.layout4)
        )
        // The trial row buys plan 0 but labels it "1 month" and adds the after-trial and
        // seven-day-trial texts.
        val plan = plans[0]
        if (plan != null && isTrialEligible(plan)) {
            layouts[0].visibility = View.VISIBLE
            layouts[0].find<TextView>(ViewIds.month).text = "1 " + ResourceUtils.getString(R.string.month)
            layouts[0].find<TextView>(ViewIds.save).setText(R.string.after_trial)
            layouts[0].find<TextView>(ViewIds.totalMoney).setText(R.string.seven_day_trial)
            layouts[0].setOnClickListener {
                if (dataType == 0) {
                    FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.signupEnterPremiumContinue, null)
                } else if (dataType == 1) {
                    FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.upgradeNoVisitorContinue, null)
                }
                PaymentHelper.instance.startVipPurchase(
                    this@VipActivity,
                    plan.id,
                    plan.item,
                    plan.title,
                    -1
                )
            }
        } else {
            layouts[0].visibility = View.GONE
        }
        // A non-empty map must contain keys 1, 3 and 6, otherwise getValue throws
        // NoSuchElementException.
        if (!plans.isEmpty()) {
            bindPlanItem(layouts[1], 1, plans.getValue(1))
            bindPlanItem(layouts[2], 3, plans.getValue(3))
            bindPlanItem(layouts[3], 6, plans.getValue(6))
        }
    }

    // The trial is only offered to non-daddy users while the remote trial switch is on
    private fun isTrialEligible(plan: VipPriceModel?): Boolean {
        // Daddy users never get the trial. Others need the remote switch at "1" and either an
        // is_purchased_vip of "0" or a dataType of 0. When stateInfo is null, only a dataType of 0
        // passes.
        if (UserService.instance.isDaddy()) return false
        if (plan == null) return false
        val stateInfo = UserService.instance.getStateInfo()
        return "1" == parameters.baby_trial_switch && ("0" == stateInfo?.is_purchased_vip || dataType == 0)
    }

    private fun bindPlanItem(layout: View, index: Int, plan: VipPriceModel) {
        // Index 1 gives "1 month", and 3 gives "3 months".
        layout.find<TextView>(ViewIds.month).text =
            "$index " + ResourceUtils.getString(if (index > 1) R.string.months else R.string.month)
        // When save is zero or negative, the field holds a single space rather than being hidden.
        if (plan.save > 0)
            layout.find<TextView>(ViewIds.save).text =
                String.format(ResourceUtils.getString(R.string.save_number), plan.save)
        else {
            layout.find<TextView>(ViewIds.save).text = " "
        }
        layout.find<TextView>(ViewIds.totalMoney).text = plan.totalPrice
        layout.setOnClickListener {
            if (dataType == 0) {
                FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.signupEnterPremiumContinue, null)
            } else if (dataType == 1) {
                FirebaseAnalytics.getInstance(ixbeNo).logEvent(EventNames.upgradeNoVisitorContinue, null)
            }
            // This passes the same arguments as the trial row, including the trailing -1.
            PaymentHelper.instance.startVipPurchase(
                this@VipActivity,
                plan.id,
                plan.item,
                plan.title,
                -1
            )
        }
        // Each call adds its own subscription, so three are registered, and each calls finish when
        // a PurchaseVipSuccess event arrives.
        EventBus.observe<PurchaseVipSuccess>(PurchaseVipSuccess::class.java).subscribe {
            finish()
        }.bind(compositeDisposable)
    }

    /**
     * The bits are set with OR or cleared with AND-NOT on a copy of the layout params. The params
     * are then assigned back so the window applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }
}
