/*
 * Holds the signed-in user as a process-wide singleton and keeps related state in line with it:
 * state info, the own profile and detail pair, per-user SharedPrefs and one shared
 * CompositeDisposable. The init block runs on first access. It either moves a user stored as JSON
 * under the "user" default preference into separate login caches, or reads the encrypted user file
 * named by ResponseCache.current(), then loads or requests the cached profile. Every user change
 * goes through updateUserState, which clears subscriptions when the id changes, rewrites the
 * response cache, posts UserUpdatedEvent and refreshes IM data. updateUserAction edits a copy and
 * sends it down the same path. Getters turn string status codes into flags and MessagePermission
 * values.
 */
package com.ixbeno

import android.net.Uri
import android.preference.PreferenceManager
import android.util.Base64
import com.adgvcxz.addTo
import com.google.gson.Gson
import com.torririx.base.location.LocationModel
import com.torririx.base.util.DefaultPrefs
import com.torririx.base.util.SharedPrefs
import com.torririx.base.util.extensions.applyIoMainSchedulers
import com.torririx.base.util.extensions.catchError
import com.torririx.base.util.extensions.post
import com.torririx.base.util.extensions.toObservable
import com.ixbeno.content.other.SudyFilterModel
import com.ixbeno.content.request.GetBeautyVerifyInfo
import com.ixbeno.content.request.GetIncomeVerifyInfo
import com.ixbeno.content.response.BeautyVerifyInfo
import com.ixbeno.content.response.IMToken
import com.ixbeno.content.response.IncomeVerifyInfo
import com.ixbeno.content.response.StateInfo
import com.ixbeno.content.response.User
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile
import com.ixbeno.network.AesCipher
import com.ixbeno.network.createAlternateCipher
import com.ixbeno.network.request.ProfileInfoRequest
import com.ixbeno.network.request.UserDetailRequest
import com.ixbeno.network.request.UserInfoRequest
import com.ixbeno.network.request.UserProfileRequest
import com.ixbeno.network.request.account.DevicePrivilegeRequest
import com.ixbeno.network.request.account.IMTokenRequest
import com.ixbeno.network.request.account.LoginRequest
import com.ixbeno.network.request.account.StateInfoRequest
import com.ixbeno.utils.BecomeVipEvent
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.CoinManager
import com.ixbeno.utils.HideVerifyEvent
import com.ixbeno.utils.LogoutEvent
import com.ixbeno.utils.PassedByAdminEvent
import com.ixbeno.utils.RegisterManager
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.StateInfoUpdated
import com.ixbeno.utils.UnreadManager
import com.ixbeno.utils.UserUpdatedEvent
import com.ixbeno.utils.VerifyChangedEvent
import com.ixbeno.utils.VipFailedEvent
import com.ixbeno.utils.VoteOutEvent
import com.ixbeno.utils.getString
import com.ixbeno.utils.enums.MessagePermission
import com.ixbeno.utils.ex.appContext
import com.ixbeno.utils.location.LocationManager
import com.ixbeno.utils.x5.LocationManager2
import com.ixbeno.utils.rong.IMUtil
import io.rong.imlib.model.UserInfo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.UUID
import timber.log.Timber

object UserService {
    /**
     * Returns the object itself, for callers that expect an instance accessor.
     */
    val instance get() = this


    /**
     * Only init and updateUserState write this. Init writes it directly, so loading at startup
     * posts no events and writes no caches.
     */
    private var loadedUser: User? = null

    /**
     * The signed-in user. Setting it goes through updateUserState (caches, events, IM token).
     */
    var user: User?
        get() = loadedUser
        set(value) = updateUserState(value)
    /**
     * Every subscription started here is added to this. updateUserState clears it when the user id
     * changes, which cancels requests begun for the previous user while keeping the container
     * usable.
     */
    val disposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Written through setStateInfo by requestStateInfo and refreshUserData, and nulled on
     * sign-out. It is read by isThirdUserLogin, isBeautyVerifyUnavailable, the messagePermission
     * getters and the view counters.
     */
    var stateInfo: StateInfo? = null

    /**
     * The own profile and detail; setting it also stores both in their request caches.
     */
    var profileDetail: Pair<UserProfile?, UserDetail?>? = null
        set(c) {
            // Keys use the current user's id, or an empty string when nobody is signed in. A null
            // pair passes null to both puts, and a null cache skips its put.
            ProfileInfoRequest(user?.user_id ?: "").cache?.put(c?.first)
            UserDetailRequest(user?.user_id ?: "").cache?.put(c?.second)
            field = c
        }
    /**
     * Per-user SharedPrefs keyed by user id, null while signed out. Only this object assigns it;
     * requestStateInfo mirrors two server flags into it.
     */
    var userCache: SharedPrefs? = null
        private set


    init {
        // A user stored under the "user" preference is moved out of it; otherwise the cached user is read
        loadedUser = try {
            var current = DefaultPrefs["user"]
            if (!current.isNullOrEmpty()) {
                // The preference is blanked before parsing. If the stored JSON throws below, it is
                // not retried on the next start; the catch falls back to loadFromCache instead.
                DefaultPrefs.edit { putString("user", "") }
                val u = gson.fromJson(current, User::class.java)
                val platform = u.platform
                val thirdId = u.third_user_id
                val bringToken = getString(u.sudy, "SudyLes")
                // Clears earlier login entries before the migrated user's own third-party id or
                // password token is written.
                clearLoginCache()
                if (platform != null && thirdId != null) {
                    saveThirdUser(platform, thirdId)
                }
                if (!bringToken.isNullOrEmpty()) {
                    saveLoginPassword(bringToken)
                }
                if (!u.rong_token.isNullOrEmpty()) {
                    // The stored IM token is put into the IMTokenRequest cache under this user's
                    // id.
                    IMTokenRequest(u.user_id).cache?.put(IMToken(u.rong_token!!))
                }
                if (!u.e_mail.isNullOrEmpty()) {
                    // Copies e_mail into email only when it is non-empty, so an existing email
                    // value is kept otherwise.
                    u.email = u.e_mail
                }
                // Moves this user's per-user flags and filter model into their per-user stores
                // before the user becomes current.
                loadUserLocalData(u)
                u
            } else {
                loadFromCache()
            }
        } catch (e: Exception) {
            // Any exception during migration, including a JSON parse error, falls back to the disk
            // cache.
            loadFromCache()
        }
        // Assigning through the setter writes the pair back into the ProfileInfoRequest and
        // UserDetailRequest caches. When nothing is cached, a profile list request is started and
        // profileDetail stays null; that request's result is not assigned here.
        profileDetail = if (user != null) {
            val pair = UserProfileRequest(user!!.user_id).cachedList().firstOrNull()
            if (pair == null) {
                UserProfileRequest(user!!.user_id).requestList()
                    .catchError()
                    .subscribe().addTo(disposables)
            }
            pair
        } else null
        // Set last, after user is known, so a signed-out start leaves it null.
        userCache = if (user?.user_id != null) SharedPrefs(user!!.user_id) else null
    }

    /**
     * Reads the file named by ResponseCache.current(). When CacheFileStore.fileName returns null,
     * a random UUID name is used, which points to no existing file, so null is returned. The file
     * is decrypted with CacheFileStore's key and iv and parsed as a User. Any failure deletes that
     * cache entry and returns null, so a corrupt file is dropped instead of being read again on
     * every start.
     */
    private fun loadFromCache(): User? {
        val request = ResponseCache.current()
        val cacheDir = CacheFileStore.getDir(request.cacheDir())
        val cacheFile = CacheFileStore.fileName(request.cacheKey()) ?: UUID.randomUUID().toString()
        val file = File(cacheDir, cacheFile)
        return try {
            if (file.exists()) {
                file.inputStream().use { inputStream ->
                    val byte = ByteArray(inputStream.available())
                    inputStream.read(byte)
                    val aesCipher = AesCipher(CacheFileStore.key(), CacheFileStore.iv())
                    Gson().fromJson(aesCipher.decryptBytes(byte).toString(Charsets.UTF_8), User::class.java)
                }
            } else null
        } catch (e: Exception) {
            CacheFileStore.delete(request.cacheDir(), request.cacheKey())
            e.printStackTrace()
            null
        }
    }

    /**
     * Does nothing while signed out. Copies three fields from the response onto a user copy via
     * updateUserAction, then saves the response under the directory and name that beautyVerifyInfo
     * reads back.
     */
    private fun updateBeautyVerify() {
        if (user != null) {
            GetBeautyVerifyInfo().request()
                    .catchError()
                    .subscribe { state ->
                        updateUserAction { u ->
                            u.change_beauty_verify_state = state.change_beauty_verify_state
                            u.beauty_verify_is_disabled = state.beauty_verify_is_disabled
                            u.is_verify = state.is_verify
                        }
                        CacheFileStore.save(GetBeautyVerifyInfo::class.java.simpleName + user?.user_id, "get_beauty_verify", state)
                    }.addTo(disposables)
        }
    }

    /**
     * Saves the income info, then fetches the user again with LoginRequest and applies it with
     * updateUserState. catchError after flatMap covers both requests.
     */
    private fun updateIncomeVerify() {
        if (user != null) {
            GetIncomeVerifyInfo().request()
                    .doOnNext { CacheFileStore.save(GetIncomeVerifyInfo::class.java.simpleName + user?.user_id, "get_income_verify", it) }
                    .flatMap { LoginRequest().request() }
                    .catchError()
                    .subscribe { u ->
                        updateUserState(u)
                    }
                    .addTo(disposables)
        }
    }

    /**
     * Users of type "d" get the income check and all others the beauty check. It runs after verify
     * and changeVerifyFailed, so the local edit is followed by server state.
     */
    private fun updateVerifyState() {
        if (user != null) {
            if (isDaddy()) {
                updateIncomeVerify()
            } else {
                updateBeautyVerify()
            }
        }
    }

    /**
     * Copies four flags from the default preferences, where each key has the user id appended
     * ("Traceless" + "42" gives "Traceless42"), into the user's own prefs under the bare key. A
     * missing key becomes false. Exceptions are not caught here; in init they trigger the
     * loadFromCache fallback.
     */
    private fun loadUserLocalData(user: User) {
        val prefs = SharedPrefs(user.user_id)
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(appContext())
        prefs.edit {
            putBoolean("SugatTips", defaultPrefs.getBoolean("SugatTips" + user.user_id, false))
        }
        prefs.edit {
            putBoolean("Traceless", defaultPrefs.getBoolean("Traceless" + user.user_id, false))
        }
        prefs.edit {
            putBoolean("BlokeMessage", defaultPrefs.getBoolean("BlokeMessage" + user.user_id, false))
        }
        prefs.edit {
            putBoolean("ControlSeeYout", defaultPrefs.getBoolean("ControlSeeYout" + user.user_id, false))
        }
        val cacheDir = File(appContext().cacheDir, "cache")
        val userDir = File(cacheDir, user.user_id)
        val sudyFilterFile = File(userDir, CacheFileStore.fileName("KeySudyFilter"))
        // The filter file lives under cache/<user id> and is decrypted like the user cache before
        // going into that user's ResponseCache.
        if (sudyFilterFile.exists()) {
            val model = sudyFilterFile.inputStream().use { inputStream ->
                val byte = ByteArray(inputStream.available())
                inputStream.read(byte)
                gson.fromJson(AesCipher(CacheFileStore.key(), CacheFileStore.iv()).decryptBytes(byte).toString(Charsets.UTF_8), SudyFilterModel::class.java)
            }
            ResponseCache.forUser(user.user_id).put(model)
        }
    }

    private fun updateUserState(user: User?) {
        // This runs before the equality check, so sign-out and any switch to a different id always
        // cancel pending work.
        if (this.user?.user_id != user?.user_id) disposables.clear()
        // An equal user posts nothing. For example, an edit that sets is_verify to the value it
        // already holds produces no UserUpdatedEvent.
        if (this.user == user) return
        // Sign-out path: drops state info and per-user prefs, clears the response cache and unread
        // counts, then posts LogoutEvent.
        if (user == null) {
            loadedUser = null
            setStateInfo(null)
            userCache = null
            ResponseCache.current().clear()
            UnreadManager.clearAll()
            LogoutEvent.post()
        } else {
            // The old id is captured before loadedUser is replaced, so the id-change branch below
            // can be detected.
            val hashId = this.user?.user_id
            loadedUser = user
            if (hashId != user.user_id) {
                userCache = SharedPrefs(user.user_id)
                // Seeds the location only when none is known and both coordinates parse to
                // non-zero numbers. Latitude "0" or "" leaves it unset.
                if (LocationManager.location == null) {
                    val lat = user.latitude.toDoubleOrNull()
                    val lng = user.longitude.toDoubleOrNull()
                    if (lat != null && lat != 0.0 && lng != null && lng != 0.0) {
                        LocationManager.location = LocationModel(lat, lng)
                    }
                }
                // State info and unread counts are fetched only on an id change. The subscription
                // is added after the clear above, so it survives.
                requestStateInfo().subscribe().addTo(disposables)
                UnreadManager.fetchAll()
            }
            // Runs on every accepted change, including field edits through updateUserAction:
            // fetches the IM token, caches the user JSON, posts UserUpdatedEvent and refreshes the
            // IM current user.
            IMUtil.getIMToken()
                    .subscribe()
                    .addTo(disposables)
            ResponseCache.current().put(gson.toJson(user))
            Timber.d("                 " + user.user_id)
            UserUpdatedEvent(user).post()
            IMUtil.refreshCurrentUser()
        }
    }

    val isMale
        get() = user?.sex == "1"

    /**
     * Elvis binds tighter than comparison, so this is (length ?: 0) > 0. A null user or null id
     * gives false.
     */
    val hasUserId
        get() = user?.user_id?.length ?: 0 > 0

    /**
     * True when both third-party prefs are non-empty or the server flags a third-party user.
     * clearLoginCache blanks the prefs, so they count as absent afterwards.
     */
    val isThirdUserLogin
        get() = (DefaultPrefs["thirdUserId"].isNotEmpty() && DefaultPrefs["thirdUserPlatform"].isNotEmpty()) || stateInfo?.is_third_user == "1"

    val isBeautyVerified
        get() = user?.is_verify == "2"

    val isBeautyVerifyUnavailable
        get() = user?.is_verify == "0" || stateInfo?.beauty_verify_is_disabled == "1"

    val isVerifyFailed
        get() = user?.is_verify == "3"

    val isVip
        get() = user?.isVip == true

    /**
     * Clears stored credentials before sign-out, then disconnects IM and resets registration.
     */
    fun logout() {
        clearLoginCache()
        updateUserState(null)
        IMUtil.disconnectIm()
        RegisterManager.reset()
    }

    fun passByAdmin() {
        // updateUserState posts UserUpdatedEvent before PassedByAdminEvent; the second event is
        // posted even when no user is signed in.
        updateUserAction {
            it.is_passed_by_admin = "1"
            it.is_certified = "2"
        }
        PassedByAdminEvent.post()
    }

    fun purchaseVipFailed() {
        updateUserAction {
            it.vip_expiry_date = ""
            it.is_vip = "0"
            // State info is edited in place rather than copied. These lines run only when a user
            // is signed in.
            stateInfo?.contact_remaining_views = "0"
            stateInfo?.secret_remaining_views = "0"
        }
        VipFailedEvent.post()
        // The refetched user is not applied here.
        LoginRequest().request().catchError().subscribe().addTo(disposables)
    }

    fun refreshLogin() {
        // doOnNext sits after catchError, so it runs only for a successful login response. The
        // returned user is not passed to updateUserState here.
        LoginRequest().request()
                .catchError()
                .doOnNext { u ->
                    requestStateInfo().catchError().subscribe().addTo(disposables)
                    if (u.isVip) {
                        BecomeVipEvent.post()
                    }
                }
                .subscribe()
                .addTo(disposables)
    }

    /**
     * Cold: nothing happens until it is subscribed. Each emission sets stateInfo, mirrors two
     * flags into userCache (skipped when it is null) and posts StateInfoUpdated.
     */
    fun requestStateInfo(): Observable<StateInfo> = StateInfoRequest().request().doOnNext { info ->
        setStateInfo(info)
        userCache?.edit { putBoolean("BlokeMessage", info.blockmessage_is_open == "1") }
        userCache?.edit { putBoolean("ControlSeeYout", info.is_open_control_who_see_you == "1") }
        StateInfoUpdated.post()
    }

    fun revealVerify() {
        updateUserAction {
            it.beauty_verify_is_disabled = "0"
            it.is_verify = "2"
        }
        VerifyChangedEvent.post()
    }

    fun refreshCoin() {
        CoinManager.getCoin()
                .subscribe()
                .addTo(disposables)
    }

    fun verifyFailed() {
        updateUserAction {
            it.is_verify = "0"
        }
        VerifyChangedEvent.post()
    }

    fun decreaseContactRemainingViews() {
        // Clamps at zero. "3" becomes "2", "0" stays "0", and a null or unparsable count becomes
        // "0". Nothing changes when stateInfo is null.
        val v = stateInfo?.contact_remaining_views?.toIntOrNull() ?: 0
        stateInfo?.contact_remaining_views = if (v > 0) "${v - 1}" else "0"
    }

    fun decreaseSecretRemainingViews() {
        val v = stateInfo?.secret_remaining_views?.toIntOrNull() ?: 0
        stateInfo?.secret_remaining_views = if (v > 0) "${v - 1}" else "0"
    }

    fun voteOut() {
        updateUserAction {
            it.is_certified = "3"
        }
        VoteOutEvent.post()
    }

    /**
     * Returns true only for a certified ("2") user who is VIP, beauty-verified, or whose type's
     * parameter is "0". The "_d" parameter is used for type "d", "_b" otherwise. Returns false
     * when signed out.
     */
    fun isCommentRestricted(): Boolean {
        if (user != null) {
            val restricted = if (isDaddy()) parameters.moments_comment_restricted_d else parameters.moments_comment_restricted_b
            if (user?.is_certified == "2" && (isVip || isBeautyVerified || restricted == "0")) {
                return true
            }
        }
        return false
    }

    fun canAccessVerifiedFeatures(): Boolean {
        // Requires certification "2" plus either is_verify "2" or VIP.
        if (user != null && user?.is_certified == "2" && (user?.is_verify == "2" || isVip)) {
            return true
        }
        return false
    }

    val isEmailCertified
        get() = user?.is_certified_email == "1"

    val coinBalance: Int
        get() = CoinManager.coins.toIntOrNull() ?: 0

    //获取用户端的性取向设置对应的参数值
    val sexFilterValue: String
        get() = when (user?.sex_filter) {
            "3" -> "0"
            "2" -> "1"
            else -> ""
        }

    /**
     * Cache first: re-read from disk on each access. A cached value is emitted directly, without
     * schedulers or catchError. Otherwise the request runs, its result is saved to the same place,
     * and it is observed on the main thread. An unreadable file is deleted.
     */
    val incomeVerifyInfo: Observable<IncomeVerifyInfo>
        get() {
            val file = File(CacheFileStore.getDir(GetIncomeVerifyInfo::class.java.simpleName + user?.user_id), CacheFileStore.fileName("get_income_verify") ?: UUID.randomUUID().toString())
            var state: IncomeVerifyInfo? = null
            try {
                if (file.exists()) {
                    file.inputStream().use { new_stream ->
                        val byte = ByteArray(new_stream.available())
                        new_stream.read(byte)
                        state = Gson().fromJson(AesCipher(CacheFileStore.key(), CacheFileStore.iv()).decryptBytes(byte).toString(Charsets.UTF_8), IncomeVerifyInfo::class.java)
                    }
                }
            } catch (e: Exception) {
                CacheFileStore.delete(GetIncomeVerifyInfo::class.java.simpleName + user?.user_id, "get_income_verify")
                e.printStackTrace()
            }
            return state?.toObservable() ?: GetIncomeVerifyInfo()
                    .request()
                    .doOnNext { CacheFileStore.save(GetIncomeVerifyInfo::class.java.simpleName + user?.user_id, "get_income_verify", it) }
                    .applyIoMainSchedulers()
                    .catchError()
        }

    /**
     * Builds the IM library's UserInfo from id, realname and avatar URI; null while signed out.
     */
    val userInfo
        get() = if (user != null) UserInfo(user!!.user_id, user!!.realname, Uri.parse(user!!.avatar)) else null

    /**
     * Unverified means is_certified "0", or an id with no type.
     */
    val isUnverifiedUser
        get() = user?.is_certified == "0" || (hasUserId && !hasType())

    val messagePermission: MessagePermission
        get() {
            if (user == null) return MessagePermission.NoVip
            // Takes the larger of the server and device forbidden-day counts, or the device count
            // alone when stateInfo is null. Any positive count wins: 0 and 3 give
            // DaysPrivilege(3).
            val days = stateInfo?.messageForbidden()?.let { Math.max(it, DevicePrivilegeRequest.messageForbidden()) } ?: DevicePrivilegeRequest.messageForbidden()
            if (days > 0) {
                return MessagePermission.DaysPrivilege(days)
            }
            // Type "d" needs VIP in every case: certified plus VIP unlocks, uncertified plus VIP
            // is PendingReview. Other types are unlocked by certification alone.
            return if (isDaddy()) {
                if (isCertified()) {
                    if (isVip) MessagePermission.Unlocked else MessagePermission.NoVip
                } else {
                    if (isVip) MessagePermission.PendingReview else MessagePermission.NoVip
                }
            } else {
                when {
                    isCertified() -> MessagePermission.Unlocked
                    isVip -> MessagePermission.PendingReview
                    else -> MessagePermission.NoVip
                }
            }
        }

    //更严格的，只有vip或美颜通过才行
    val messagePermissionStrict: MessagePermission
        get() {
            if (user == null) return MessagePermission.NoVip
            val days = stateInfo?.messageForbidden()?.let { Math.max(it, DevicePrivilegeRequest.messageForbidden()) } ?: DevicePrivilegeRequest.messageForbidden()
            if (days > 0) {
                return MessagePermission.DaysPrivilege(days)
            }
            return if (isDaddy()) {
                if (isCertified()) {
                    if (isVip) MessagePermission.Unlocked else MessagePermission.NoVip
                } else {
                    if (isVip) MessagePermission.PendingReview else MessagePermission.NoVip
                }
            } else {
                // For non-"d" certified users, VIP or beauty verification unlocks. In
                // messagePermission, certification alone is enough; the "d" branch is the same in
                // both.
                if (isCertified()) {
                    if (isVip) MessagePermission.Unlocked else if (isBeautyVerified) MessagePermission.Unlocked else MessagePermission.NoVip
                } else {
                    if (isVip) MessagePermission.PendingReview else MessagePermission.NoVip
                }
            }
        }

    val messagePermissionBasic: MessagePermission
        get() {
            if (user == null) return MessagePermission.NoVip
            val days = stateInfo?.messageForbidden()?.let { Math.max(it, DevicePrivilegeRequest.messageForbidden()) } ?: DevicePrivilegeRequest.messageForbidden()
            if (days > 0) {
                return MessagePermission.DaysPrivilege(days)
            }
            // Both types follow the same rule here, so a certified "d" user is unlocked even
            // without VIP, unlike in messagePermission.
            return if (isDaddy()) {
                when {
                    isCertified() -> MessagePermission.Unlocked
                    isVip -> MessagePermission.PendingReview
                    else -> MessagePermission.NoVip
                }
            } else {
                when {
                    isCertified() -> MessagePermission.Unlocked
                    isVip -> MessagePermission.PendingReview
                    else -> MessagePermission.NoVip
                }
            }
        }

    fun isBaby(): Boolean {
        return user?.type == "b"
    }

    fun isCertified(): Boolean {
        return user?.is_certified == "2"
    }

    fun isCertificationRejected(): Boolean {
        return user?.is_certified == "3"
    }

    fun isDaddy(): Boolean {
        return user?.type == "d"
    }

    fun hasType(): Boolean {
        // Same precedence as hasUserId: true only for a non-empty type.
        return user?.type?.length ?: 0 > 0
    }

    fun hideVerify() {
        updateUserAction {
            it.beauty_verify_is_disabled = "1"
        }
        HideVerifyEvent.post()
    }

    fun refreshUserData() {
        // A signed-in user gets login, profile, IM token, coins and unread counts refreshed. The
        // login result is not applied with updateUserState here.
        val current = if (user != null) {
            LoginRequest().request()
                    .flatMap { UserProfileRequest(it.user_id).requestList() }
                    .catchError()
                    .subscribe()
                    .addTo(disposables)
            IMUtil.getIMToken()
                    .subscribe()
                    .addTo(disposables)
            CoinManager.getCoin()
                    .subscribe()
                    .addTo(disposables)
            UnreadManager.fetchAll()
            // State info comes from StateInfoRequest's cache, read synchronously, not from the
            // network.
            StateInfoRequest().readFromCache() as StateInfo?
        } else {
            // Signed out: clears notifications and unread counts, and state info becomes null.
            IMUtil.clearNotifications()
            UnreadManager.clearAll()
            null
        }
        setStateInfo(current)
    }

    /**
     * For non-"d" users, success sets is_verify "2". A failure for an already verified user sets
     * beauty_verify_is_disabled "3" and keeps is_verify; otherwise it sets is_verify "3". "d"
     * users get "2" or "3". Server state is then fetched.
     */
    fun verify(isVerify: Boolean) {
        updateUserAction {
            if (!it.isDaddy()) {
                if (isVerify) {
                    it.is_verify = "2"
                    if (it.change_beauty_verify_state == "0") {
                        it.change_beauty_verify_state = "0"
                    }
                } else {
                    if (it.is_verify == "2") {
                        it.beauty_verify_is_disabled = "3"
                    } else {
                        it.is_verify = "3"
                    }
                }
            } else {
                it.is_verify = if (!isVerify) "3" else "2"
            }
        }
        updateVerifyState()
    }

    fun changeVerifyFailed() {
        updateUserAction {
            it.change_beauty_verify_state = "3"
        }
        updateVerifyState()
    }

    /**
     * The copy is both receiver and argument, so callers may write is_verify or it.is_verify. The
     * current user is not changed in place, which lets updateUserState's equality check see the
     * edit. Does nothing while signed out.
     */
    fun updateUserAction(action: User.(User) -> Unit) {
        user?.copy()?.run {
            action(this, this)
            Timber.d(user_id.toString())
            updateUserState(this)
        }
    }

    val beautyVerifyInfo: Observable<BeautyVerifyInfo>
        get() {
            // Same cache-first flow as incomeVerifyInfo, using the beauty verify directory and
            // name that updateBeautyVerify saves to.
            val file = File(CacheFileStore.getDir(GetBeautyVerifyInfo::class.java.simpleName + user?.user_id), CacheFileStore.fileName("get_beauty_verify") ?: UUID.randomUUID().toString())
            var state: BeautyVerifyInfo? = null
            try {
                if (file.exists()) {
                    file.inputStream().use { new_stream ->
                        val byte = ByteArray(new_stream.available())
                        new_stream.read(byte)
                        state = Gson().fromJson(AesCipher(CacheFileStore.key(), CacheFileStore.iv()).decryptBytes(byte).toString(Charsets.UTF_8), BeautyVerifyInfo::class.java)
                    }
                }
            } catch (e: Exception) {
                CacheFileStore.delete(GetBeautyVerifyInfo::class.java.simpleName + user?.user_id, "get_beauty_verify")
                e.printStackTrace()
            }
            return state?.toObservable() ?: GetBeautyVerifyInfo()
                    .request()
                    .doOnNext { CacheFileStore.save(GetBeautyVerifyInfo::class.java.simpleName + user?.user_id, "get_beauty_verify", it) }
                    .applyIoMainSchedulers()
                    .catchError()
        }

    /**
     * Writes empty strings rather than removing keys; readers test for emptiness.
     */
    fun clearLoginCache() {
        DefaultPrefs.edit { putString("sudy", "") }
        DefaultPrefs.edit { putString("thirdUserId", "") }
        DefaultPrefs.edit { putString("thirdUserPlatform", "") }
    }

    /**
     * Clearing first means a password login replaces any stored third-party login. The stored
     * token is the Base64 (flag 0, the default) of createAlternateCipher's encryption of the
     * password.
     */
    fun saveLoginPassword(password: String) {
        clearLoginCache()
        val bringToken = Base64.encodeToString(createAlternateCipher().encrypt(password), 0)
        DefaultPrefs.edit { putString("sudy", bringToken) }
    }

    fun setCoinBalance(c: Int) {
        CoinManager.coins = c.toString()
    }

    /**
     * Clearing first means this replaces any stored password token.
     */
    fun saveThirdUser(platform: String, id: String) {
        clearLoginCache()
        DefaultPrefs.edit { putString("thirdUserId", id) }
        DefaultPrefs.edit { putString("thirdUserPlatform", platform) }
    }

    /**
     * An explicit getStateInfo would clash with the property's generated accessor on the JVM, so
     * these functions and setters carry other JVM names.
     */
    @JvmName("stateInfoValue")
    fun getStateInfo(): StateInfo? {
        return stateInfo
    }

    @JvmName("userValue")
    fun getUser(): User? {
        return user
    }

    @JvmName("profileDetailValue")
    fun getProfileDetail(): Pair<UserProfile?, UserDetail?>? {
        return profileDetail
    }

    @JvmName("assignProfileDetail")
    fun setProfileDetail(c: Pair<UserProfile?, UserDetail?>?) {
        profileDetail = c
    }

    @JvmName("assignStateInfo")
    fun setStateInfo(s: StateInfo?) {
        stateInfo = s
    }

    /**
     * Same path as assigning the user property: events, caches and subscription handling all
     * apply.
     */
    @JvmName("assignUser")
    fun setUser(u: User?) {
        updateUserState(u)
    }

    // The forms other classes call these members by.
    @JvmName("userCacheValue")
    fun getUserCache() = userCache

    @JvmName("sexFilter")
    fun getSexFilterValue() = sexFilterValue

    @JvmName("messagePermissionStrictValue")
    fun getMessagePermissionStrict() = messagePermissionStrict

    @JvmName("incomeVerifyInfoValue")
    fun getIncomeVerifyInfo() = incomeVerifyInfo

    @JvmName("beautyVerifyInfoValue")
    fun getBeautyVerifyInfo() = beautyVerifyInfo

    /**
     * All of these return the same shared instance; clearing any of them cancels every request
     * this object started.
     */
    @JvmName("requestDisposables")
    fun getDisposables() = disposables

    fun getRequestDisposables() = disposables

    val disposeBag get() = disposables

    val compositeDisposable get() = disposables

    @get:JvmName("currentUserValue")
    val currentUser get() = user

    @JvmName("isVipUser")
    fun isVip() = isVip

    @JvmName("isMaleUser")
    fun isMale() = isMale

    @JvmName("isBeautyVerifiedUser")
    fun isBeautyVerified() = isBeautyVerified

    @JvmName("isThirdUser")
    fun isThirdUserLogin() = isThirdUserLogin

    @JvmName("isEmailCertifiedUser")
    fun isEmailCertified() = isEmailCertified

    @JvmName("isUnverified")
    fun isUnverifiedUser() = isUnverifiedUser

    @JvmName("isVerifyFailedUser")
    fun isVerifyFailed() = isVerifyFailed

    @JvmName("isBeautyVerifyUnavailableUser")
    fun isBeautyVerifyUnavailable() = isBeautyVerifyUnavailable

    @get:JvmName("isDaddyUser")
    val isDaddy get() = isDaddy()

    @get:JvmName("isCertifiedUser")
    val isCertified get() = isCertified()

    /**
     * A business user is a "b" (baby) user.
     */
    @get:JvmName("isBusinessUserValue")
    val isBusinessUser get() = isBaby()

    fun isBusinessUser() = isBaby()

    val daddy get() = isDaddy()

    /**
     * Privileged (beyond certification, for messaging) means beauty-verified.
     */
    val isPrivileged get() = isBeautyVerified

    fun isVerified() = isBeautyVerified

    fun requestStateInfo2() = requestStateInfo()

    fun refreshStateInfo() = requestStateInfo()

    fun onVerifyFailed() = verifyFailed()

    /**
     * Same effect as setStateInfo(null): no event is posted and userCache is left unchanged.
     */
    fun clearStateInfo() {
        stateInfo = null
    }

    /**
     * Returns whatever CoinManager.fetchCoinNumber returns; nothing is subscribed here.
     */
    fun requestCoinNumber() = CoinManager.fetchCoinNumber()

    @JvmName("disposablesValue")
    fun disposables() = disposables

    /**
     * Fetches the state info again, then calls callback.
     */
    fun refresh(callback: () -> Unit) {
        // The callback runs once per emitted state info, after stateInfo is set and
        // StateInfoUpdated is posted. It is not called if the request fails.
        requestStateInfo().subscribe { callback() }.addTo(disposables)
    }

    /**
     * Nothing needs preparing before photos are taken; kept for the callers.
     */
    fun prepareTakePhoto() {
    }

    fun becomeVip(date: String) {
        // Marks the user as VIP and certified ("2") with the given expiry date. UserUpdatedEvent
        // is posted before BecomeVipEvent.
        updateUserAction {
            it.is_vip = "1"
            it.vip_expiry_date = date
            it.is_certified = "2"
        }
        BecomeVipEvent.post()
    }
}
