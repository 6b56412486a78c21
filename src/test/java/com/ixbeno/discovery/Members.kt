package com.ixbeno.discovery

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixbeno.TestBackend
import com.ixbeno.UserService
import com.ixbeno.content.LoginModel
import com.ixbeno.content.request.UserInfoRegister
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.utils.x5.LocationManager2
import com.ixbeno.waitFor

/** A name no other test uses. */
internal fun unique(name: String) = "$name ${System.nanoTime() % 1_000_000_000}"

/**
 * Registers a member through the app's registration model at a known place ([lat], [lng], [city]),
 * certified by the backend, and returns it signed in (the app's user is the last one made).
 */
/** E-mail of each member made here, by user id. */
internal val emails = HashMap<String, String>()

/** Signs the app in again as [user], made by [member] (its password kept, as the app's sign-in keeps it). */
internal fun signInAs(user: User): User {
    var again: User? = null
    BaseRequest(LoginModel(emails[user.user_id]!!, "secret1")).request().subscribe { again = it }
    waitFor("sign-in") { again != null }
    UserService.user = again
    UserService.saveLoginPassword("secret1")
    return again!!
}

/** Sends one of the app's request models as the signed-in member and waits for the reply. */
internal fun <T : com.ixbeno.content.BaseContent> send(model: com.ixbeno.content.IRequestModel<T>): T {
    var reply: T? = null
    var error: Throwable? = null
    BaseRequest(model).request().subscribe({ reply = it }, { error = it })
    waitFor("reply") { reply != null || error != null }
    error?.let { throw it }
    return reply!!
}

/** One page of a list request model, as the signed-in member. */
internal fun <T : com.ixbeno.content.BaseContent> sendList(model: com.ixbeno.content.IListRequestModel<T>): List<T> {
    var reply: List<T>? = null
    var error: Throwable? = null
    com.ixbeno.network.base.BaseListRequest(model).requestList(true).subscribe({ reply = it }, { error = it })
    waitFor("list reply") { reply != null || error != null }
    error?.let { throw it }
    return reply!!
}

internal fun member(type: String, name: String, lat: Double, lng: Double, city: String = "Springfield",
                    birthYear: Int = 1995, education: String = "1", extra: (UserInfoRegister) -> UserInfoRegister = { it }): User {
    val server = TestBackend.server
    val email = "m${System.nanoTime()}@example.com"
    LocationManager2.latitude = lat.toString()
    LocationManager2.longitude = lng.toString()
    val birthday = java.time.LocalDate.of(birthYear, 6, 1).atStartOfDay(java.time.ZoneOffset.UTC).toEpochSecond().toString()
    val model = extra(UserInfoRegister(email, "secret1", avatar = "${server.url()}/files/avatar.png", realname = name,
            sex = if (type == "b") "2" else "1", type = type, birthday = birthday, city = city, state = "Illinois", country = "United States",
            latitude = lat.toString(), longitude = lng.toString(), net_assets = if (type == "d") "1" else "", education = education))
    var done = false
    BaseRequest(model).request().subscribe({ server.certify(it.user().user_id, "2") }, {}, { done = true })
    waitFor("sign-up of $name") { done }
    var user: User? = null
    BaseRequest(LoginModel(email, "secret1")).request().subscribe { user = it }
    waitFor("sign-in of $name") { user != null }
    UserService.user = user
    UserService.saveLoginPassword("secret1")
    emails[user!!.user_id] = email
    return user!!
}

/** The texts of every TextView under [view]. */
internal fun texts(view: View): List<String> = when (view) {
    is TextView -> listOf(view.text.toString())
    is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Lays out [list] tall enough to bind every row, and returns the texts its rows show. */
internal fun rowTexts(list: RecyclerView): List<String> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 1080, 20000)
    return texts(list)
}

/** waitFor with room for a slow machine: the first list load runs a dozen requests. */
internal fun waitLong(what: String, condition: () -> Boolean) = waitFor(what, 60000, condition)

/** Starts the app signed in, opens the Find tab at [page] and returns the main screen. */
internal fun openFind(page: Int): com.ixbeno.ui.MainActivity {
    val main = org.robolectric.Robolectric.buildActivity(com.ixbeno.ui.MainActivity::class.java).setup().get()
    main.findViewById<View>(com.sudy.les.R.id.ac_main_tab_sudy).performClick()
    waitFor("find page") { main.findViewById<androidx.viewpager.widget.ViewPager>(com.sudy.les.R.id.viewPager) != null }
    if (page > 0) {
        main.findViewById<com.google.android.material.tabs.TabLayout>(com.sudy.les.R.id.tabLayout).getTabAt(page)!!.select()
        waitFor("page $page") { main.findViewById<androidx.viewpager.widget.ViewPager>(com.sudy.les.R.id.viewPager).currentItem == page }
    }
    return main
}

/** Every fragment under [activity], nested ones too. */
internal fun allFragments(activity: androidx.fragment.app.FragmentActivity): List<androidx.fragment.app.Fragment> {
    fun under(m: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = m.fragments.flatMap { listOf(it) + under(it.childFragmentManager) }
    return under(activity.supportFragmentManager)
}

/** The list of the shown fragment of type [T] under [activity]. */
internal inline fun <reified T : com.ixbeno.ui.base.BaseListFragment<*>> shownList(activity: androidx.fragment.app.FragmentActivity): RecyclerView =
    allFragments(activity).filterIsInstance<T>().first { it.isAdded && !it.isHidden && it.view != null }.recyclerView
