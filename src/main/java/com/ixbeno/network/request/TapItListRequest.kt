/*
 * Drives the Tap It card deck: it fetches batches of TapitUser, keeps the current deck in memory
 * and in the model's cache, and removes users as they are liked, disliked, blocked or skipped.
 * Loading is limited per calendar day by maxRounds, which depends on VIP and certification status,
 * and spaced by tapitInterval measured from the last stored tapit action. The round count, the
 * last action time and the first-request flag live in UserService.userCache, so they outlast this
 * instance. Every outcome goes through updateState, which calls stateListener with the state code
 * and the stored tapit time only when the state actually changes.
 */
package com.ixbeno.network.request

import com.adgvcxz.addTo
import com.torririx.base.util.extensions.applySchedulers
import com.torririx.base.util.extensions.handleErrors
import com.ixbeno.UserService
import com.ixbeno.content.ListResponse
import com.ixbeno.content.request.AddRelation
import com.ixbeno.content.request.GetTapIt
import com.ixbeno.content.response.TapitUser
import com.ixbeno.gson
import com.ixbeno.network.ApiThrowable
import com.ixbeno.network.base.ListLoader
import com.ixbeno.network.requestList
import com.ixbeno.tapitCoutPerTime
import com.ixbeno.tapitInterval
import com.ixbeno.tapitSkimThroughTimesNew
import com.ixbeno.tapitSkimThroughTimesOld
import com.ixbeno.tapitSkimThroughTimesVip
import com.ixbeno.utils.ParameterizedTypeImpl
import com.ixbeno.utils.enums.MessageKinds
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Locale

class TapItListRequest(
    private val model: GetTapIt = GetTapIt(),
    private val stateListener: (Int, Long) -> Unit = { _, _ -> }
) : ListLoader<TapitUser> {

    companion object {
        const val STATE_SUC = 0
        const val STATE_LOADING = 1
        const val STATE_NO_MORE_CONTENT = 2
        const val STATE_FAILED = 3
        const val STATE_TOO_FREQUENT = 4 // 距离上次操作时间过短，不应该加载，不管有没有缓存
        const val STATE_NO_AGE_NA = 5
        const val STATE_NO_EDU = 6
        const val STATE_NO_LOOKING_FOR = 7
        const val STATE_NO_INTEREST = 8
    }

    // Checks profile gaps in a fixed order and reports only the first one found, returning true:
    // net assets for isDaddy users, education for others, looking_for for everyone, then
    // contact_info for non-isDaddy users who have not stored clickedTapitSkip as true.
    private fun needsProfileSetup(): Boolean {
        if (UserService.isDaddy && UserService.user?.net_assets.isNullOrEmpty()) {
            updateState(STATE_NO_AGE_NA)
            return true
        }
        if (!UserService.isDaddy && UserService.user?.education.isNullOrEmpty()) {
            updateState(STATE_NO_EDU)
            return true
        }
        if (UserService.profileDetail?.second?.looking_for.isNullOrEmpty()) {
            updateState(STATE_NO_LOOKING_FOR)
            return true
        }
        if (UserService.profileDetail?.second?.contact_info.isNullOrEmpty() && UserService.userCache?.getBoolean2("clickedTapitSkip", false) != true && !UserService.isDaddy) {
            updateState(STATE_NO_INTEREST)
            return true
        }
        return false
    }

    var state = STATE_SUC
        private set

    fun updateState(newState: Int) {
        if (state != newState) {
            state = newState
            stateListener(state, tapitDate)
        }
    }

    private var round = 0
    private var lastTapitDate = 0L
    // Starts from the deck saved by updateUsers, so a new instance shows the remaining cards
    // without a network call; a missing cache gives an empty deck.
    private var tapitUsers: List<TapitUser> =
        model.cache.getList(TapitUser::class.java) ?: emptyList()

    // True until the first successful load stores hasRequestTapit in the user cache; while true,
    // requestList ignores the profile and interval checks.
    var notRequested = !(UserService.userCache?.getBoolean2("hasRequestTapit", false) ?: false)

    private fun updateUsers(stockList: List<TapitUser>) {
        tapitUsers = stockList
        model.cache.save(stockList)
    }

    fun parseUsers(input: String): List<TapitUser> {
        // Gson needs the full generic type, so ListResponse is paired with the model's item type
        // at runtime; any code other than the string 200 throws ApiThrowable with that code.
        val pType = ParameterizedTypeImpl(
            ListResponse::class.java,
            arrayOf<Type>(model.responseItem())
        )
        val response: ListResponse<TapitUser> =
            gson.fromJson(input, pType)
        return if (response.code == "200") {
            response.data
        } else {
            throw ApiThrowable(response.code)
        }
    }

    override fun cachedList(): List<TapitUser> {
        return tapitUsers
    }

    fun updateRelation(id: String, isLike: Boolean) {
        // The like or dislike call is fire-and-forget, tied to UserService.disposables; the card
        // leaves the deck at once and the action time is stamped, which restarts the interval
        // checked in requestList.
        if (UserService.user != null) {
            (if (isLike) AddRelation.like(id)
            else AddRelation.dislike(
                id
            )).request().subscribe().addTo(UserService.disposables)
            updateUsers(tapitUsers.filter { it.user_id != id })
            saveLastDate(System.currentTimeMillis())
            // An emptied deck shows a profile prompt or the wait state while rounds remain today,
            // or the no-more-content state once they are used up.
            if (tapitUsers.isEmpty()) {
                if (todayRound < maxRounds) {
                    if (needsProfileSetup()) return
                    updateState(STATE_TOO_FREQUENT)
                } else {
                    updateState(STATE_NO_MORE_CONTENT)
                }
            }
        }
    }

    // The other names the Tap It screen calls these by.
    val userList get() = tapitUsers

    fun block(userId: String) = removeUser(userId)

    fun removeUser(userId: String, isLike: Boolean) = updateRelation(userId, isLike)

    // Kotlin already generates setNotRequested for the var, so the JVM name is changed to avoid a
    // signature clash.
    @JvmName("markNotRequested")
    fun setNotRequested(value: Boolean) {
        notRequested = value
    }

    // Removes the card locally only: no relation request is sent and the action time is not
    // stamped.
    fun removeUser(userId: String) {
        updateUsers(tapitUsers.filter { it.user_id != userId })
        if (tapitUsers.isEmpty()) {
            if (todayRound < maxRounds) {
                if (needsProfileSetup()) return
                updateState(STATE_TOO_FREQUENT)
            } else {
                updateState(STATE_NO_MORE_CONTENT)
            }
        }
    }

    override fun requestList(requestInable: Boolean?): Observable<List<TapitUser>> {
        return if (UserService.user != null) {
            when {
                // A partly filled deck after today's first round means the last batch came back
                // short, so no further load is tried.
                todayRound > 0 && tapitUsers.isNotEmpty() && tapitUsers.size < tapitCoutPerTime -> {
                    updateState(STATE_NO_MORE_CONTENT)
                    return Observable.empty<List<TapitUser>>()
                }
                todayRound < maxRounds -> {
                    // needsProfileSetup runs even when notRequested is true, so its state may be
                    // reported and then replaced by STATE_LOADING.
                    if (needsProfileSetup() && !notRequested) {
                        return Observable.empty<List<TapitUser>>()
                    }
                    // tapitInterval is in seconds and one second of slack is allowed; with an
                    // interval of 60, a load is refused until 59 000 ms after the last stored
                    // action.
                    if (System.currentTimeMillis() - tapitDate < (tapitInterval - 1) * 1000 && !notRequested) {
                        updateState(STATE_TOO_FREQUENT)
                        return Observable.empty<List<TapitUser>>()
                    }
                    updateState(STATE_LOADING)
                    // doOnError sits before handleErrors, so STATE_FAILED is reported for every
                    // failure; ModeTransformer may add its own error handling earlier in the
                    // chain.
                    model.requestList {
                        parseUsers(it)
                    }.applySchedulers().compose(ModeTransformer).observeOn(AndroidSchedulers.mainThread())
                        .doOnError { updateState(STATE_FAILED) }
                        .handleErrors(true)
                        .doOnNext {
                            // Success stores the first-request flag, refreshes state info, saves
                            // the deck and counts one more round; an empty batch emits STATE_SUC
                            // and then STATE_NO_MORE_CONTENT.
                            notRequested = false
                            UserService.userCache?.edit2()?.putBoolean("hasRequestTapit", true)
                                ?.apply()
                            UserService.requestStateInfo().subscribe()
                                .addTo(UserService.disposables)
                            updateUsers(it)
                            saveRound(todayRound + 1)
                            updateState(STATE_SUC)
                            if (it.isEmpty()) {
                                updateState(STATE_NO_MORE_CONTENT)
                            }
                        }
                }
                else -> {

                    updateState(STATE_NO_MORE_CONTENT)
                    Observable.empty<List<TapitUser>>()
                }
            }
        } else Observable.empty<List<TapitUser>>()
    }

    // todayRound reads the cached value rather than this field, so the cache write is what counts.
    private fun saveRound(value: Int) {
        round = value
        UserService.userCache?.edit2()?.putInt("tapitRound", round)?.apply()
    }

    object ModeTransformer : ObservableTransformer<List<TapitUser>, List<TapitUser>> {
        override fun apply(upstream: Observable<List<TapitUser>>): ObservableSource<List<TapitUser>> {
            // Chooses the error handling by comparing 3 with MessageKinds values:
            // handleErrors(false), handleErrors(true), or none.
            val newUp = if (3 == MessageKinds.first) upstream.handleErrors(false)
            else if (3 == MessageKinds.second) upstream.handleErrors(true) else upstream
            return newUp
        }
    }

    // Compares the yyyyMMdd dates of now and of the last action in the default time zone; on a new
    // day this getter itself resets the stored round to 0. A tapitDate of 0 formats to an early
    // date that never matches today, so a user with no stored action starts at round 0.
    val todayRound: Int
        get() {
            val formatter = SimpleDateFormat("yyyyMMdd", Locale.US)
            return if (formatter.format(System.currentTimeMillis()) != formatter.format(tapitDate)) {
                UserService.userCache?.edit2()?.putInt("tapitRound", 0)?.apply()
                0
            } else UserService.userCache?.getInt2("tapitRound", 0) ?: 0
        }

    // Time of the last tapit action as stored in the user cache
    val tapitDate: Long
        get() = UserService.userCache?.getLong2("tapitDate", 0L) ?: 0L

    private fun saveLastDate(time: Long) {
        lastTapitDate = time
        UserService.userCache?.edit2()?.putLong("tapitDate", lastTapitDate)?.apply()
    }

    // VIP status is checked before certification, so a certified VIP gets the VIP limit.
    val maxRounds: Int
        get() = when {
            UserService.isVip -> tapitSkimThroughTimesVip
            UserService.isCertified -> tapitSkimThroughTimesOld
            else -> tapitSkimThroughTimesNew
        }

}
