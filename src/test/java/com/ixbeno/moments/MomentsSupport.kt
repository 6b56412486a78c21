package com.ixbeno.moments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.ixbeno.UserService
import com.ixbeno.content.request.GetMomentsList
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.User
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.request.moments.PostMomentRequest
import com.ixbeno.ui.MainActivity
import com.ixbeno.ui.find.moments.MomentsStoryFragment
import com.ixbeno.signUp
import com.ixbeno.utils.RegisterManager
import com.ixbeno.waitFor
import com.sudy.les.R
import io.reactivex.Observable
import org.robolectric.Robolectric

/** [signUp] with a birthday entered, as the sign-up pages ask for it (the lists show adults of 18 to 80). */
internal fun signUpAs(type: String): User {
    RegisterManager.instance.getRegisterData().birthday = 631152000000L
    return signUp(type)
}

/** Runs [o] to its end on the main looper and gives its last value (null if it ended empty or failed). */
internal fun <T> await(what: String, o: Observable<T>): T? {
    var value: T? = null
    var done = false
    o.subscribe({ value = it }, { done = true }, { done = true })
    waitFor(what) { done }
    return value
}

/** The signed-in user posts a moment through the app's own request; gives its id. */
internal fun postMoment(text: String, images: List<String> = emptyList(), topicId: String = ""): String {
    await("post $text", PostMomentRequest(text, "", images, topicId).request())
    return momentsOf(UserService.user!!).first { it.content_text == text }.moment_id
}

internal fun momentsOf(user: User): List<Moments> =
        await("moments of ${user.user_id}", BaseListRequest(GetMomentsList.user(user.user_id)).requestList(true)) ?: emptyList()

/** Starts the app and opens the Moments tab on [page] (0 stories, 1 moments, 2 meetups). */
internal fun openMomentsTab(page: Int): Pair<MainActivity, MomentsStoryFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    main.findViewById<View>(R.id.ac_main_tab_moments).performClick()
    var tab: MomentsStoryFragment? = null
    waitFor("moments tab") {
        tab = main.supportFragmentManager.fragments.filterIsInstance<MomentsStoryFragment>().firstOrNull { it.isVisible }
        tab?.view != null
    }
    tab!!.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = page
    waitFor("page $page") { true }
    return main to tab!!
}

internal inline fun <reified F : Fragment> Fragment.child(): F {
    var found: F? = null
    waitFor(F::class.java.simpleName) {
        found = childFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.isVisible && it.view != null }
        found != null
    }
    return found!!
}

/** Every text shown under this view. */
internal fun View.texts(): List<String> = when (this) {
    is TextView -> listOf(text.toString())
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

internal fun Activity.shows(text: String) = window.decorView.texts().any { it.contains(text) }

/** The first shown view under this one whose text is [text]. */
internal fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).withText(text) }.firstOrNull()
    else -> null
}
