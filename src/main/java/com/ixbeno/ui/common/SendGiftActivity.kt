/*
 * Lists the gift ("sugar") items the current user can send to the user named in the intent extras,
 * and plays an animation after a send. Items load from SugarRequest through the base list
 * activity, and createItem drops some and sets each one's selected flag. A SendSugarSuccessEvent
 * sends a rich chat message to the recipient and starts the animation. For is_datum_sugar items it
 * also records the recipient in a cached list and triggers Refresh, so createItem reads the new
 * list. A SendHasSugarEvent only records and refreshes, and the screen finishes when the hide
 * animation ends.
 */
package com.ixbeno.ui.common

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.adgvcxz.IModel
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.IView
import com.torririx.base.util.extensions.getStringRes
import com.torririx.base.util.extensions.toEventObservable
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.other.SendSugarRich
import com.ixbeno.content.response.Sugar
import com.ixbeno.gson
import com.ixbeno.items.common.ItemSendGiftView
import com.ixbeno.items.common.UserSugarViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.request.shop.SugarRequest
import com.ixbeno.ui.WebActivity
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.utils.SendHasSugarEvent
import com.ixbeno.utils.SendSugarSuccessEvent
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.rong.RongEventHandler
import io.reactivex.Observable
import io.rong.message.RichContentMessage
import org.jetbrains.anko.startActivity

/**
 * 发送礼物的Activity
 *
 * @param userId   接收礼物的用户id
 * @param isMale   是否为男性
 */
class SendGiftActivity : BaseRequestListActivity<Sugar>() {

    /**
     * Created on the first findCachedView call. A null lookup result is stored too, but it is
     * looked up again on the next call because the null check cannot tell it from a miss.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override val layoutId: Int = R.layout.ac_send_gifts

    /**
     * The keys data1 to data3 must match those written by Launcher.start; a missing string falls
     * back to "".
     */
    private val userId: String by lazy { intent.getStringExtra("data1") ?: "" }

    private val isMale: Boolean by lazy { intent.getBooleanExtra("data2", false) }

    private val username: String by lazy { intent.getStringExtra("data3") ?: "" }

    /**
     * Holds recipients already given an is_datum_sugar item, stored as one ", "-joined string. An
     * empty stored string splits into a list holding one empty string.
     */
    private var users = UserService.instance.getUserCache()?.getString2("sendSugarUsers", "")?.split(", ") ?: listOf()

    private lateinit var sugarAnim: Animation

    private lateinit var textAnim: Animation

    private lateinit var bgAnim: Animation

    private lateinit var bgShowAnim: Animation

    private lateinit var bgHideAnim: Animation

    //礼物是否确实需要屏蔽
    private val isSugarHidden: Boolean = !UserService.instance.isCertified() || (!UserService.instance.isVip() && !UserService.instance.isBeautyVerified()) || UserService.instance.isDaddy()


    override fun initBinding() {
        super.initBinding()
        // Both subscriptions are added to disposables, so they live as long as that container
        // does.
        SendSugarSuccessEvent::class.java.toEventObservable().subscribe { event ->
            sendSugarMessage(event.sugar)
            playSugarAnimation(event.sugar)
            if (event.sugar.is_datum_sugar == "1") {
                // += builds a new list and reassigns the var, and the same id can be added more
                // than once. The Refresh that follows reloads the items, so createItem recomputes
                // isSelect.
                users += userId
                saveUsers(users)
                model.action.onNext(Refresh)
            }
        }.addTo(disposables)
        // Records the recipient and refreshes the same way, but sends no message and plays no
        // animation.
        SendHasSugarEvent::class.java.toEventObservable().subscribe {
            users += userId
            saveUsers(users)
            model.action.onNext(Refresh)
        }.addTo(disposables)
    }

    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>): IView<*, *> {
        return ItemSendGiftView()
    }

    override fun createItem(i: Int, model: Sugar): Observable<RecyclerItemViewModel<out IModel>> {
        // This is true only for a datum item whose recipient is already recorded, and it is passed
        // negated. For example, a datum item for a recorded user gets selected = false.
        val isSelect = model.is_datum_sugar == "1" && users.contains(userId)
        // Function items ("1") are always dropped, and datum items are dropped when isSugarHidden
        // is true. Every other item becomes a UserSugarViewModel.
        return when (model.is_function_sugar) {
            "1" -> Observable.empty()
            else -> {
                if (model.is_datum_sugar == "1" && isSugarHidden) {
                    Observable.empty()
                } else {
                    UserSugarViewModel(userId, username, isMale, model, selected = !isSelect).toObservable() as Observable<RecyclerItemViewModel<out IModel>>
                }
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // These lateinit animations must be loaded before any success event reaches
        // playSugarAnimation, or reading them would throw.
        bgAnim = AnimationUtils.loadAnimation(this, R.anim.sugar_bg_alpha)
        sugarAnim = AnimationUtils.loadAnimation(this, R.anim.sugar_scale_up)
        bgShowAnim = AnimationUtils.loadAnimation(this, R.anim.sugar_bg_bg_alpha_show)
        bgHideAnim = AnimationUtils.loadAnimation(this, R.anim.sugar_bg_bg_alpha_hide)
        textAnim = AnimationUtils.loadAnimation(this, R.anim.sugar_text_anim)

        (findCachedView(ViewIds.ac_send_gifts_send_guide) as TextView).setOnClickListener {
            // Opens the help page in WebActivity under a localized title.
            startActivity<WebActivity>("data" to "https://static.example/web/app/wap/sugarfunction.html", "data1" to getStringRes(R.string.what_can_i_do_with_sugars))
        }
        supportActionBar?.setTitle(getStringRes(R.string.send_sugars))
    }

    override fun createDataSource(): ListLoader<Sugar> = SugarRequest.instance

    private fun sendSugarMessage(sugar: Sugar) {
        // Fills the localized template with the translated sugar subject. The extra carries
        // sugar_id as JSON through SendSugarRich.
        val message = String.format(getStringRes(R.string.i_have_sent_you_a), Translator.instance.translate(sugar.sugar_subject))
        val rich = RichContentMessage.obtain(getStringRes(R.string.send_gifts_sugar_boom), message, sugar.sugar_icon)
        rich.extra = gson.toJson(SendSugarRich(sugar.sugar_id))
        RongEventHandler.sendPrivateMessage(userId, rich, getStringRes(R.string.sugar_boom))
    }

    private fun playSugarAnimation(sugar: Sugar) {
        // Loads the sugar icon, makes the overlay visible, and starts the light, overlay, icon and
        // text animations together.
        GlideBuilder(findCachedView(ViewIds.ac_send_sugar_anim_sugar) as ImageView, sugar.sugar_icon).load()
        //动画开始
        (findCachedView(ViewIds.ac_send_gifts_anim_layout) as RelativeLayout).visibility = View.VISIBLE
        (findCachedView(ViewIds.ac_send_gifts_anim_light) as ImageView).startAnimation(bgAnim)
        (findCachedView(ViewIds.ac_send_gifts_anim_layout) as RelativeLayout).startAnimation(bgShowAnim)
        (findCachedView(ViewIds.ac_send_sugar_anim_sugar) as ImageView).startAnimation(sugarAnim)
        (findCachedView(ViewIds.ac_send_gifts_anim_plus) as TextView).startAnimation(textAnim)

        // After 1600 ms the overlay fades out. When the hide animation ends, the overlay is set to
        // GONE and the activity finishes, so each successful send closes this screen.
        Handler().postDelayed({
            //动画结束
            (findCachedView(ViewIds.ac_send_gifts_anim_layout) as RelativeLayout).startAnimation(bgHideAnim)

            bgHideAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    (findCachedView(ViewIds.ac_send_gifts_anim_layout) as RelativeLayout).visibility = View.GONE
                    finish()
                }

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationStart(animation: Animation?) {}
            })
        }, 1600)
    }

    /**
     * 保存已发送过赠送的用户列表
     * @param users 已赠送用户列表
     */
    private fun saveUsers(users: List<String>) {
        // Keeps the in-memory list and the cache in step. joinToString's default ", " matches the
        // split used when users is first read.
        this.users = users
        UserService.instance.getUserCache()?.edit2()?.apply { putString("sendSugarUsers", users.joinToString { it }) }?.apply()
    }

    companion object Launcher {
        fun start(context: Context, userId: String, isMale: Boolean, username: String) {
            context.startActivity<SendGiftActivity>("data1" to userId, "data2" to isMale, "data3" to username)
        }
    }

    /**
     * Each id is resolved with findViewById once, and later calls reuse the cached view.
     */
    fun findCachedView(i: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![i]
        if (view == null) {
            view = findViewById(i)
            viewCache!![i] = view
        }
        return view
    }
}
