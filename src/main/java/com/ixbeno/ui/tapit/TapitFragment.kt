/*
 * A swipeable card deck of users, driven by one TapItListRequest whose numeric state callback
 * switches the screen between cards, loading, retry, a countdown to the next round or midnight,
 * and a profile-completion prompt. The card layout manager's listener blocks touches on the
 * intercept layout while a card moves, posts the drag offset for the dragged user, and on a
 * completed swipe hands the user back to the request. Both countdowns run as coroutine flows in
 * the view lifecycle scope, and only one job is kept at a time. Event bus subscriptions react to
 * becoming VIP and to blocked users. Views are looked up through a cache that is cleared when the
 * view is destroyed.
 */
package com.ixbeno.ui.tapit

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.DisposableUtil
import com.adgvcxz.ItemData
import com.adgvcxz.recyclerviewmodel.RecyclerItem
import com.adgvcxz.recyclerviewmodel.RecyclerSection
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.adgvcxz.recyclerviewmodel.SetData
import com.torririx.base.cardlayoutmanager.CardLayoutManager
import com.torririx.base.cardlayoutmanager.CardStateListener
import com.torririx.base.cardlayoutmanager.CardSwipeHelper
import com.torririx.base.cardlayoutmanager.DefaultSwipeStateProvider
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.response.TapitUser
import com.ixbeno.items.tapit.ItemTapItModel
import com.ixbeno.items.tapit.ItemTapItView
import com.ixbeno.items.tapit.ItemTapItViewModel
import com.ixbeno.items.tapit.match.MatchActivity
import com.ixbeno.network.request.TapItListRequest
import com.ixbeno.parameters
import com.ixbeno.tapitInterval
import com.ixbeno.tapitSkimThroughTimesVip
import com.ixbeno.ui.base.BaseRequestListFragment
import com.ixbeno.ui.base.AnyRequestListViewModel as BaseRequestListViewModel
import com.ixbeno.ui.popularity.PopularityActivity
import com.ixbeno.utils.BecomeVip
import com.ixbeno.utils.BlockUser
import com.ixbeno.utils.SetDx
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.showPremiumDialog
import com.ixbeno.widgets.InterceptRelativeLayout
import io.reactivex.Observable
import java.util.Calendar
import java.util.HashMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import org.jetbrains.anko.startActivity

class TapitFragment : BaseRequestListFragment<TapitUser>() {

    /**
     * Two separately loaded instances of the same animation resource, one for each search circle,
     * are created lazily and first used in initView.
     */
    private val animation1 by lazy {
        AnimationUtils.loadAnimation(
            activity,
            R.anim.circle_tapit_search
        )
    }
    private val animation2 by lazy {
        AnimationUtils.loadAnimation(
            activity,
            R.anim.circle_tapit_search
        )
    }

    /**
     * Lazily created map from view id to found view, filled by findCachedView and emptied in
     * clearCache.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override val layoutId = R.layout.fm_tapit

    /**
     * Builds the card deck with no X or Y translation and a TapitCardCallback of 0, and attaches
     * the listener that links swipes to the request and the event bus.
     */
    override fun createLayoutManager(): CardLayoutManager {
        return CardLayoutManager(
            0,
            CardLayoutManager.TransX.NONE,
            CardLayoutManager.TransY.NONE,
            TapitCardCallback(0)
        )
            .apply {
                listener = object : CardStateListener {
                    // Touch interception on the intercept layout is turned on when a swipe or drag
                    // starts and off again in onSwipeEnd and onSwipeCompleted.
                    override fun onSwipeStart(view: View?, position: Int) {
                        (findCachedView(ViewIds.interceptLayout) as InterceptRelativeLayout).setIntercept(true)
                    }

                    override fun onDragStart(view: View?, position: Int, direction: Int) {
                        (findCachedView(ViewIds.interceptLayout) as InterceptRelativeLayout).setIntercept(true)
                    }

                    override fun onDragProgress(
                        view: View?,
                        position: Int,
                        dx: Int,
                        dy: Int
                    ) {
                        // The card at the adapter position is looked up in the current section,
                        // and the safe cast gives null for any item that is not an
                        // ItemTapItViewModel, so only tap-it cards post an offset.
                        val data =
                            ((viewModelHolder.viewModel as BaseRequestListViewModel).section as RecyclerSection).items()[position] as? ItemTapItViewModel
                        val fragItem = data?.currentModel()
                        fragItem?.let {
                            // Publishes the live horizontal offset with the card's userId, so that
                            // subscribers keyed on that user can follow the drag.
                            EventBus.post(SetDx(dx, it.userId))
                        }
                    }

                    override fun onSwipeEnd(view: View?, position: Int) {
                        (findCachedView(ViewIds.interceptLayout) as InterceptRelativeLayout).setIntercept(false)
                    }

                    override fun onSwipeCompleted(view: View?, position: Int, direction: Int) {
                        (findCachedView(ViewIds.interceptLayout) as InterceptRelativeLayout).setIntercept(false)

                        val data =
                            ((viewModelHolder.viewModel as BaseRequestListViewModel).section as RecyclerSection).items()[position] as? ItemTapItViewModel
                        val fragItem = data?.currentModel()
                        // The stored offset is reset so that a reused model does not start
                        // shifted.
                        fragItem?.dx = 0

                        fragItem?.let {
                            // The request drops the user, and direction 2 is passed as the flag;
                            // only that direction, when isLikeMe is set, also opens MatchActivity
                            // with the user's id, name and avatar as "data", "data1" and "data2".
                            request.removeUser(it.userId, direction == 2)
                            if (direction == 2 && it.isLikeMe) {
                                requireActivity().startActivity<MatchActivity>(
                                    "data" to it.userId,
                                    "data1" to it.userName,
                                    "data2" to it.avatarUrl
                                )
                            }
                        }
                    }
                }
            }
    }

    // States: 0 cards shown, 1 loading, 2 done for today, 3 error, 4 wait for next round,
    // 5..8 ask the user to complete a profile item first
    val request: TapItListRequest = TapItListRequest(stateListener = { state, time ->
        if (this.view == null) return@TapItListRequest

        when (state) {
            // Loading: only the loading layout is left visible.
            1 -> {
                findCachedView(ViewIds.loadingLayout)!!.visibility = View.VISIBLE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                recyclerView.visibility = View.GONE
                findCachedView(ViewIds.completeLayout)!!.visibility = View.GONE
            }
            // Error: the retry panel starts at alpha 0 and fades to 1 over 200 ms, and its click
            // listener is set again each time this state arrives.
            3 -> {
                recyclerView.visibility = View.GONE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.VISIBLE
                findCachedView(ViewIds.retryLayout)!!.alpha = 0f
                (findCachedView(ViewIds.retryImage) as ImageView).setImageResource(R.mipmap.ic_tapit_retry)
                (findCachedView(ViewIds.retry) as TextView).setText(R.string.retry)
                // Retry shows the deck again, hides the panel and asks the list view model to
                // refresh.
                findCachedView(ViewIds.retry)!!.setOnClickListener {
                    recyclerView.visibility = View.VISIBLE
                    findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                    (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(Refresh)
                }
                (findCachedView(ViewIds.retryText) as TextView).setText(R.string.retry_or_check_back_in_a_few)
                findCachedView(ViewIds.completeLayout)!!.visibility = View.GONE

                findCachedView(ViewIds.retryLayout)!!
                    .animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start()
            }
            // Done for today: the next-round panel shows and tomorrow() counts down to local
            // midnight.
            2 -> {
                findCachedView(ViewIds.loadingLayout)!!.visibility = View.GONE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                recyclerView.visibility = View.GONE
                findCachedView(ViewIds.nextRound)!!.visibility = View.VISIBLE
                tomorrow()
                findCachedView(ViewIds.completeLayout)!!.visibility = View.GONE
            }
            // Cards ready: the deck is shown and reset to the first card.
            0 -> {
                findCachedView(ViewIds.loadingLayout)!!.visibility = View.GONE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
                (recyclerView.layoutManager as CardLayoutManager).let {
                    it.scrollToPosition(0)
                }
                findCachedView(ViewIds.completeLayout)!!.visibility = View.GONE
            }
            // Waiting for the next round: time is a timestamp in milliseconds, so the elapsed
            // seconds are taken from the interval and the result is floored at 1. With an interval
            // of 600 s and 90 s elapsed, the countdown starts at 510; after 700 s it starts at 1.
            4 -> {
                findCachedView(ViewIds.loadingLayout)!!.visibility = View.GONE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                recyclerView.visibility = View.GONE
                findCachedView(ViewIds.nextRound)!!.visibility = View.VISIBLE
                val time = ((System.currentTimeMillis() - time) / 1000).toInt()
                val countDown = Math.max(tapitInterval - time, 1)
                countDown(countDown)
                findCachedView(ViewIds.completeLayout)!!.visibility = View.GONE
            }
            // States 5 to 8 hide the deck and show the prompt, one ItemsType for each state.
            5 -> {
                findCachedView(ViewIds.loadingLayout)!!.visibility = View.GONE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                recyclerView.visibility = View.GONE
                showCompleteLayout(ItemsType.INCOME)
            }
            6 -> {
                findCachedView(ViewIds.loadingLayout)!!.visibility = View.GONE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                recyclerView.visibility = View.GONE
                showCompleteLayout(ItemsType.EDUCATION)
            }
            7 -> {
                findCachedView(ViewIds.loadingLayout)!!.visibility = View.GONE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                recyclerView.visibility = View.GONE
                showCompleteLayout(ItemsType.LOOKING)
            }
            8 -> {
                findCachedView(ViewIds.loadingLayout)!!.visibility = View.GONE
                findCachedView(ViewIds.retryLayout)!!.visibility = View.GONE
                recyclerView.visibility = View.GONE
                showCompleteLayout(ItemsType.CONTACT)
            }
        }
    })

    /**
     * The base list fragment gets the same request instance whose state callback drives this
     * screen.
     */
    override fun createRequest() = request

    /**
     * The single running countdown. Each countdown start replaces it, so two timers never update
     * the label at once.
     */
    private var tomorrowJob: Job? = null
    /**
     * Images in the same order as the tapit_tomorrow_text array; index 0 to 4 from
     * updateTomorrowLayout picks from both.
     */
    private val tomorrowImage by lazy {
        listOf(
            R.mipmap.ic_tapit_profile,
            R.mipmap.ic_tapit_moments,
            R.mipmap.ic_tapit_video,
            R.mipmap.ic_tapit_verify,
            R.mipmap.ic_tapit_sugar
        )
    }

    /**
     * Fills the next-round panel: all three sub-layouts are hidden first, and then exactly one
     * branch shows its own.
     */
    private fun updateTomorrowLayout() {
        findCachedView(ViewIds.upgrade_premium_layout)!!.visibility = View.GONE
        findCachedView(ViewIds.premium_layout)!!.visibility = View.GONE
        findCachedView(ViewIds.tomorrow_tapit_layout)!!.visibility = View.GONE
        // Rounds remain today: a VIP at or past the skim threshold (the parameter read as an int,
        // 10 if it does not parse) sees the premium layout, and anyone else sees a hint for the
        // first unfinished profile step.
        if (request.todayRound < request.maxRounds) {
            if (UserService.instance.isVip && request.todayRound >= (parameters.tapit_skim_through_times_old.toIntOrNull()
                    ?: 10)
            ) {
                findCachedView(ViewIds.upgrade_premium_layout)!!.visibility = View.GONE
                findCachedView(ViewIds.premium_layout)!!.visibility = View.VISIBLE
            } else {
                findCachedView(ViewIds.tomorrow_tapit_layout)!!.visibility = View.VISIBLE
                // The first unmet condition gives the index: 0 profile below "100", 1 no moments,
                // 2 no video, 3 not beauty-verified, 4 no sugar sent; if all are met or stateInfo
                // is null, the index is -1.
                val index = UserService.instance.stateInfo?.run {
                    when {
                        profile_degree_of_completion != "100" -> 0
                        has_moments == "0" -> 1
                        has_video == "0" -> 2
                        !UserService.instance.isBeautyVerified -> 3
                        has_sent_sugar == "0" -> 4
                        else -> -1
                    }
                } ?: -1
                // With nothing left to suggest, the text is empty and the completed image and
                // spacer are shown.
                if (index == -1) {
                    (findCachedView(ViewIds.tomorrow_tapit_text) as TextView).text = ""
                    findCachedView(ViewIds.space)!!.visibility = View.VISIBLE
                    (findCachedView(ViewIds.tomorrow_tapit_image) as ImageView).setImageResource(R.mipmap.ic_tapit_completed)
                } else {
                    findCachedView(ViewIds.space)!!.visibility = View.GONE
                    (findCachedView(ViewIds.tomorrow_tapit_text) as TextView).text =
                        ResourceUtils.getStringArray(R.array.tapit_tomorrow_text)[index]
                    (findCachedView(ViewIds.tomorrow_tapit_image) as ImageView)
                        .setImageResource(tomorrowImage[index])
                }
            }
        } else {
            (findCachedView(ViewIds.item_tapit_card_next_round) as TextView).text =
                ResourceUtils.getString(R.string.come_back_tomorrow)
            // No rounds left: a VIP sees the completed image, and anyone else sees the upgrade
            // layout, whose button opens the premium dialog.
            if (UserService.instance.isVip) {
                findCachedView(ViewIds.tomorrow_tapit_layout)!!.visibility = View.VISIBLE
                findCachedView(ViewIds.space)!!.visibility = View.VISIBLE
                (findCachedView(ViewIds.tomorrow_tapit_image) as ImageView).setImageResource(R.mipmap.ic_tapit_completed)
            } else {
                findCachedView(ViewIds.upgrade_premium_layout)!!.visibility = View.VISIBLE
                findCachedView(ViewIds.premium_layout)!!.visibility = View.GONE
                findCachedView(ViewIds.item_tapit_upgrade)!!.setOnClickListener {
                    requireActivity().showPremiumDialog()
                }
            }
        }
    }

    /**
     * Clears the deck and counts down to the next local midnight, then refreshes. Any earlier
     * countdown is cancelled first, so its completion does not refresh.
     */
    private fun tomorrow() {
        tomorrowJob?.cancel()
        updateTomorrowLayout()
        (recyclerView.layoutManager as CardLayoutManager).let {
            it.scrollToPosition(0)
        }
        (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(SetData(listOf()))
        findCachedView(ViewIds.nextRound)!!.visibility = View.VISIBLE
        // Midnight is tomorrow's date with hour, minute and second set to 0; milliseconds are left
        // unchanged, and the integer division drops the fraction. At 22:30:00 this gives 5400
        // seconds.
        val zeroClock = Calendar.getInstance()
        zeroClock.add(Calendar.DATE, 1)
        zeroClock[Calendar.HOUR_OF_DAY] = 0
        zeroClock[Calendar.MINUTE] = 0
        zeroClock[Calendar.SECOND] = 0
        val seconds = ((zeroClock.timeInMillis - System.currentTimeMillis()) / 1000).toInt()
        (findCachedView(ViewIds.item_tapit_card_next_round) as TextView).text =
            ResourceUtils.getString(R.string.come_back_tomorrow)
        // Emits seconds from the start value down to 0, waiting 1 s after each; 5400 gives 5401
        // ticks. Only a normal finish refreshes the list and hides the panel.
        tomorrowJob = seconds.downTo(0).asFlow()
            .onEach { i ->
                showRemaining(i)
                delay(1000)
            }.catch {
            }.onCompletion { cause ->
                if (cause == null) {
                    (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(Refresh)
                    findCachedView(ViewIds.nextRound)!!.visibility = View.GONE
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /** Shows the seconds left on the next-round timer as "hh : mm : ss". */
    private fun showRemaining(seconds: Int) {
        // 5400 seconds gives 1, 30, 0, shown as "01 : 30 : 00"; takeLast(2) pads single digits
        // with a leading zero.
        val hour = seconds / 3600
        val minute = (seconds % 3600) / 60
        val second = seconds % 60
        (findCachedView(ViewIds.item_tapit_next_round_time) as TextView).text =
            "0$hour".takeLast(2) + " : " + "0$minute".takeLast(2) + " : " + "0$second".takeLast(2)
    }

    /**
     * Attaches card swiping to the deck, shows the current user's avatar cropped to a circle,
     * starts both circle animations, and sets the prompt list to a vertical layout that never
     * scrolls by itself.
     */
    override fun initView(view: View) {
        super.initView(view)
        CardSwipeHelper().attach(recyclerView)

        GlideBuilder(findCachedView(ViewIds.avatar) as ImageView, UserService.instance.user?.avatar).apply {
            setCircleCrop()
            display()
        }

        findCachedView(ViewIds.circle1)!!.startAnimation(animation1)
        findCachedView(ViewIds.circle2)!!.startAnimation(animation2)

        (findCachedView(ViewIds.itemsRecycler) as RecyclerView).layoutManager = object :
            LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically() = false
        }

        findCachedView(ViewIds.popularity)!!.setOnClickListener { requireContext().startActivity<PopularityActivity>() }
    }

    /**
     * If the request still holds users, the deck is rebuilt from them and the loading layout is
     * hidden; the base refresh runs only when that list is empty.
     */
    override fun requestRefresh() {
        val list = request.userList
        if (list.isEmpty()) {
            super.requestRefresh()
        } else {
            findCachedView(ViewIds.loadingLayout)!!.visibility = View.GONE
            (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(SetData(list.map { it.viewModel() }))
        }
    }

    /**
     * Counts down totalSecond seconds for the round wait, using the same panel and flow pattern as
     * tomorrow(), and stores the job in the same field.
     */
    private fun countDown(totalSecond: Int) {
        // A cancelled flow's onCompletion does nothing, so only a countdown that runs out posts
        // Refresh and hides nextRound. The lines below show nextRound again and clear the cards.
        if (tomorrowJob?.isActive == true) {
            tomorrowJob?.cancel()
        }
        updateTomorrowLayout()
        findCachedView(ViewIds.nextRound)!!.visibility = View.VISIBLE
        (recyclerView.layoutManager as CardLayoutManager).let {
            it.scrollToPosition(0)
        }
        (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(SetData(listOf()))
        // Runs in the view lifecycle scope, so the job ends when the view is destroyed.
        tomorrowJob = totalSecond.downTo(0).asFlow()
            .onEach { i ->
                showRemaining(i)
                delay(1000)
            }
            .onCompletion { cause ->
                if (cause == null) {
                    (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(Refresh)
                    findCachedView(ViewIds.nextRound)!!.visibility = View.GONE
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * State provider for the deck, built with value 0 in createLayoutManager.
     */
    class TapitCardCallback(value: Int) : DefaultSwipeStateProvider(value)

    /**
     * Shows the prompt for one profile item. Its adapter and the skip button share the finish
     * action, which marks the request as not requested, refreshes and hides the prompt.
     */
    private fun showCompleteLayout(type: ItemsType) {
        findCachedView(ViewIds.completeLayout)!!.visibility = View.VISIBLE
        val finish = {
            request.setNotRequested(true)
            (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(Refresh)
            findCachedView(ViewIds.completeLayout)!!.visibility = View.GONE
        }
        (findCachedView(ViewIds.itemsRecycler) as RecyclerView).adapter = ItemsAdapter(type, disposables, finish)
        (findCachedView(ViewIds.title) as TextView).setText(
            when (type) {
                ItemsType.INCOME -> R.string.what_income
                ItemsType.EDUCATION -> R.string.what_s_your_education
                ItemsType.LOOKING -> R.string.what_looking_for
                ItemsType.CONTACT -> R.string.add_contact
            }
        )
        /**
         * Skip is offered only for the contact prompt.
         */
        findCachedView(ViewIds.skip)!!.visibility =
            if (type == ItemsType.CONTACT) View.VISIBLE else View.GONE
        findCachedView(ViewIds.skip)!!.setOnClickListener(SkipClickListener(finish))
    }

    /**
     * Records in the user cache that skip was clicked, then runs finish. If the cache is null the
     * flag is not written, but finish still runs.
     */
    class SkipClickListener(val finish: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View?) {
            UserService.instance.userCache?.edit()?.apply {
                putBoolean("clickedTapitSkip", true)
            }?.apply()
            finish.invoke()
        }
    }

    /**
     * Subscriptions are added to disposables, so they are disposed together with this screen's
     * other subscriptions.
     */
    override fun View.initBindLayout() {
        DisposableUtil.add(
            EventBus.observe(BecomeVip::class.java)
                .filter { request.state == 2 }
                .subscribe {
                    // Reacts only while the state is 2, and only when today's round count is at
                    // least the skim threshold and below the VIP limit. With a threshold of 10 and
                    // a limit of 15, a todayRound of 10 to 14 hides the panel and refreshes.
                    if ((parameters.tapit_skim_through_times_old.toIntOrNull() ?: 10) <= request.todayRound &&
                        tapitSkimThroughTimesVip > request.todayRound
                    ) {
                        findCachedView(ViewIds.nextRound)!!.visibility = View.GONE
                        (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(Refresh)
                    }
                }, disposables
        )

        // Pairs each item with its index, keeps the ones that are ItemTapItModel with the blocked
        // userId, and removes those indices; items A, B, A with A blocked remove 0 and 2.
        DisposableUtil.add(
            EventBus.observe(BlockUser::class.java)
                .subscribe { model ->
                    (viewModelHolder.viewModel as BaseRequestListViewModel).events.onNext(
                        RemoveData(
                            ((viewModelHolder.viewModel as BaseRequestListViewModel).section as RecyclerSection).items()
                                .map { it.currentModel() }
                                .mapIndexed { index, item ->
                                    index to (item is ItemTapItModel && item.userId == model.user)
                                }
                                .filter {
                                    it.second
                                }
                                .map { it.first }
                        )
                    )
                    // The request is told after the visible cards are removed, so its own list
                    // also drops the user.
                    request.block(model.user)
                }, disposables
        )
    }

    /**
     * Each TapitUser becomes one item by wrapping its view model in an Observable.
     */
    override fun loadPage(page: Int, model: TapitUser): Observable<RecyclerItem<out ItemData>> =
        model.viewModel().toObservable()

    /**
     * Every item in the deck uses the same card view type.
     */
    override fun createItemBinder(viewModel: RecyclerItem<out ItemData>): ItemTapItView {
        return ItemTapItView()
    }

    override fun clearCache() {
        viewCache?.clear()
    }

    /**
     * The cache is cleared once the view is gone, so later lookups search the next view rather
     * than returning views from the destroyed one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * Returns the cached view for the id, or searches the current root and caches the result. With
     * no view it returns null and caches nothing; a null result is cached, but the next call
     * searches again because the stored value is null.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val root = this.view ?: return null
            view = root.findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }
}
