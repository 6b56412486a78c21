/*
 * Shows a full-screen VIP screen: a looping carousel of benefit pages over a cross-fading
 * background, with buttons to buy the first plan or to close. initView picks parallel lists of
 * titles, icons, descriptions and backgrounds from UserService.isDaddy and feeds them to a
 * PagerAdapter with a large virtual page count. A page listener blends two background image views,
 * and a 4-second timer moves the carousel forward unless the user lifted a finger within the last
 * 4 seconds. A PurchaseVipSuccess event finishes the screen, and closing may post a delayed trial
 * prompt event first.
 */
package com.ixbeno.ui.register

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.adgvcxz.addTo
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.postEvent
import com.torririx.base.util.extensions.toObservable
import com.torririx.base.util.extensions.toStringArray
import com.jakewharton.rxbinding3.view.clicks
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.parameters
import com.ixbeno.network.request.shop.VipPriceRequest
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.ui.vip.PremiumActivity
import com.ixbeno.utils.ShowTrialPromptEvent
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.PurchaseVipSuccess
import com.ixbeno.utils.ex.appContext
import com.ixbeno.utils.pay.PaymentHelper
import com.ixbeno.utils.pay.VipPriceModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.dialog_register_vip.*
import kotlinx.android.synthetic.main.item_premium_dialog.view.*
import org.jetbrains.anko.startActivity

class RegisterVipActivity : EmptyActivity() {
    override val layoutId = R.layout.dialog_register_vip

    /**
     * Read once on first use; both the close and buy handlers use only entry 0.
     */
    private val vipProducts by lazy {
        VipPriceRequest.instance.plans
    }

    /**
     * Every exit, including the one triggered by the purchase event, plays the slide-down
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_down, R.anim.slide_down_exit)
    }

    override fun initBinding() {
        super.initBinding()
        // finish self after paying success
        PurchaseVipSuccess::class.java.toObservable().subscribe { finish() }.addTo(this.compositeDisposable)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // On API 19–20 the status bar is made translucent with a window flag; on 21+ that flag is
        // cleared and the bar is colored transparent instead. The layout flags let the content
        // draw behind the status bar in both cases.
        if (Build.VERSION.SDK_INT in 19..20) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }

        if (Build.VERSION.SDK_INT >= 19) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }

        if (Build.VERSION.SDK_INT >= 21) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            window.statusBarColor = Color.TRANSPARENT
        }
        // The window setup runs before super.initView, and the enter animation is set right after
        // it.
        super.initView(savedInstanceState)
        overridePendingTransition(R.anim.slide_up, R.anim.slide_down)

        // The four lists are read in parallel by page % imageViews.size, so tips and descriptions
        // need at least as many entries as imageViews.
        val tips = arrayListOf<String>()
        val imageViews = arrayListOf<Int>()
        val descriptions = arrayListOf<String>()
        val backgrounds = arrayListOf<Int>()

        // The isDaddy branch has 9 icons and the other branch has 7. Both have 9 backgrounds, so
        // with 7 icons only backgrounds 0–6 are ever reached, because every lookup wraps by
        // imageViews.size.
        if (UserService.instance.isDaddy) {
            R.array.daddy_renew_arr.toStringArray().forEach { tips.add(it) }
            for (index in intArrayOf(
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
                imageViews.add(index)
            }
            for (index in intArrayOf(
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
                backgrounds.add(index)
            }
            R.array.daddy_premium_description.toStringArray().forEach { descriptions.add(it) }
        } else {
            R.array.baby_renew_arr.toStringArray().forEach { tips.add(it) }
            for (index in intArrayOf(
                R.mipmap.ic_premium_vip_medal_new,
                R.mipmap.ic_premium_message_new,
                R.mipmap.ic_premium_visitors_new,
                R.mipmap.ic_premium_free_view_new,
                R.mipmap.ic_premium_traceless_visit_new,
                R.mipmap.ic_premium_block_message_new,
                R.mipmap.ic_premium_all_privileges_new
            )) {
                imageViews.add(index)
            }
            for (index in intArrayOf(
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
                backgrounds.add(index)
            }
            R.array.baby_premium_description.toStringArray().forEach { descriptions.add(it) }
        }


        viewPager.adapter = object : PagerAdapter() {
            // A count of 1000 times the real size gives near-endless forward swiping. With 7 icons
            // there are 7000 pages, and page 15 shows item 15 % 7 = 1.
            override fun getCount(): Int = imageViews.size * 1000
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val dialog =
                    LayoutInflater.from(this@RegisterVipActivity).inflate(R.layout.item_premium_dialog, null)
                container.addView(dialog)
                dialog.linearLayout.gravity = Gravity.CENTER
                val imageViewId = imageViews[position % imageViews.size]
                dialog.image.setImageResource(imageViewId)
                dialog.title.text = tips[position % imageViews.size]

                // The all-privileges page shows a button that opens PremiumActivity instead of a
                // description text.
                if (imageViewId == R.mipmap.ic_premium_all_privileges_new) {
                    dialog.description.visibility = View.GONE
                    dialog.all.visibility = View.VISIBLE
                    dialog.all.setOnClickListener {
                        dialog.context.startActivity<PremiumActivity>()
                    }
                } else {
                    dialog.description.visibility = View.VISIBLE
                    dialog.all.visibility = View.GONE
                    dialog.description.text = descriptions[position % imageViews.size]
                }

                return dialog
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                if (obj is View) container.removeView(obj)
            }
        }
        // The indicator gets the real item count rather than the virtual page count.
        indicator.setViewPager(viewPager, imageViews.size)
        background2.setImageResource(backgrounds[0])
        //fade in and out
        var lastPositionOffset = 0f
        var lastTouchTime = -1L
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // While scrolling, background1 shows the floor page at alpha 1 - offset and
                // background2 shows the ceil page at alpha offset. For position 3 and offset 0.25
                // with 7 icons, background1 shows backgrounds[3] at 0.75 and background2 shows
                // backgrounds[4] at 0.25.
                if (lastPositionOffset != positionOffset) {
                    // When the scroll settles at offset 0, the view that was more than half
                    // visible takes the settled page at full alpha and the other is hidden. This
                    // avoids a visible swap between the two views.
                    if (positionOffset == 0f) {
                        if (background2.alpha > 0.5f) {
                            background2.setImageResource(backgrounds[position % imageViews.size])
                            background2.alpha = 1f
                            background1.alpha = 0f
                        } else {
                            background1.setImageResource(backgrounds[position % imageViews.size])
                            background1.alpha = 1f
                            background2.alpha = 0f
                        }
                    } else {
                        background1.setImageResource(backgrounds[Math.floor((position + positionOffset).toDouble()).toInt() % imageViews.size])
                        background1.alpha = 1 - positionOffset
                        background2.setImageResource(backgrounds[Math.ceil((position + positionOffset).toDouble()).toInt() % imageViews.size])
                        background2.alpha = positionOffset
                    }

                    lastPositionOffset = positionOffset
                }
            }


            override fun onPageScrollStateChanged(state: Int) = Unit
            override fun onPageSelected(position: Int) {}
        })
        // Ticks are filtered before observeOn, so only the page change runs on the main thread. If
        // the finger lifted 3 s before a tick, that tick is dropped and the next one is checked.
        Observable.interval(4, TimeUnit.SECONDS)
            .filter { System.currentTimeMillis() - lastTouchTime > 4 * 1000 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewPager.setCurrentItem(viewPager.currentItem + 1, true)
            }
            .addTo(compositeDisposable)
        // Returning false leaves touch handling to the ViewPager, so recording the release time
        // does not block swiping.
        viewPager.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                lastTouchTime = System.currentTimeMillis()
            }
            return@setOnTouchListener false
        }

        // take(1) lets only the first tap act, so repeated taps cannot schedule several prompts or
        // call finish again.
        close.clicks()
            .take(1)
            .subscribe {
                scheduleTrialPrompt(vipProducts[0], 200L)
                finish()
            }.addTo(compositeDisposable)

        buy.setOnClickListener {
            startPayment(vipProducts[0])
        }

    }

    /**
     * The empty override swallows the back key, so the screen is left only through close or a
     * purchase success.
     */
    override fun onBackPressed() {
        // back navigation disabled
    }

    /**
     * The analytics event is logged even when there is no plan, but a purchase starts only for a
     * non-null model.
     */
    private fun startPayment(vipPriceModel: VipPriceModel?) {
        FirebaseAnalytics.getInstance(appContext).logEvent(EventNames.signupEnterPremiumContinue, null)
        vipPriceModel?.let {
            PaymentHelper.instance.startVipPurchase(this, vipPriceModel.id,
                vipPriceModel.item, vipPriceModel.title, -1)
        }
    }


    private fun scheduleTrialPrompt(product: VipPriceModel?, delayMillis: Long) {
        // A prompt is posted only if there is a product, stateInfo is non-null with
        // is_purchased_vip equal to "0", and the baby trial switch reads "1". A null stateInfo
        // gives null, which is not "0", so it returns early.
        product ?: return
        val stateInfo = UserService.instance.stateInfo
        if (stateInfo?.is_purchased_vip != "0") return
        if ("1" != parameters.getBaby_trial_switch()) return

        // The Runnable runs after the delay, after finish() has already been called by the close
        // handler.
        Handler().postDelayed(Runnable {
            postEvent(ShowTrialPromptEvent)
        }, delayMillis)
    }

    /**
     * ORs the bits in or masks them out with inv(), then assigns the attributes back so the window
     * applies the change. For example, clearing a set flag leaves all other flag bits untouched.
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
