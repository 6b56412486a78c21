/*
 * Runs the user's own "me" screen. It fills the views from MeViewModel's model, turns taps into
 * navigation, and shows a popularity level taken from PopularityManager's total. initView draws
 * the level from whatever total is already held. initBinding binds model fields and clicks, then
 * sends InitialLoadEvent and asks PopularityManager to refresh, and each later
 * PopularityScoreUpdated event redraws the level. The companion object picks which verification
 * screen to open from the current user's string fields. All subscriptions are added to the
 * fragment's shared disposables.
 */
package com.ixbeno.ui.me

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.torririx.base.util.extensions.bindModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.torririx.base.BaseFragment
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindEvents
import com.torririx.base.util.extensions.bindTo
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.dialog.dialogP
import com.ixbeno.ui.coin.CoinActivity
import com.ixbeno.ui.common.UserMomentsActivity
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.feature.FeatureActivity
import com.ixbeno.ui.popularity.PopularityActivity
import com.ixbeno.ui.setting.SettingActivity
import com.ixbeno.ui.story.StoryListActivity
import com.ixbeno.ui.verify.BeautyVerifiedActivity
import com.ixbeno.ui.verify.BeautyVerifyActivity
import com.ixbeno.ui.verify.BeautyVerifyPendingActivity
import com.ixbeno.ui.verify.IncomeVerifiedActivity
import com.ixbeno.ui.verify.IncomeVerifyActivity
import com.ixbeno.ui.verify.IncomeVerifyPendingActivity
import com.ixbeno.ui.vip.PremiumActivity
import com.ixbeno.ui.vip.PremiumPendingActivity
import com.ixbeno.utils.InitialLoadEvent
import com.ixbeno.utils.PopularityManager
import com.ixbeno.utils.PopularityScoreUpdated
import com.ixbeno.utils.ReloadEvent
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.setDrawables
import com.ixbeno.widgets.PopularCountView
import org.jetbrains.anko.startActivity
import com.jakewharton.rxbinding3.view.clicks
import com.adgvcxz.bindTo
import com.adgvcxz.addTo
import com.adgvcxz.DisposableUtil

class MeFragment : BaseFragment<MeViewModel, MeModel>() {
    override val layoutId = R.layout.fragment_me_new

    override val viewModel = MeViewModel()

    /**
     * Maps the popularity total to a text label and sets the same number as the PopularCountView's
     * progress. It reads the total fresh on each call, so it can be called again whenever the
     * score changes.
     */
    private fun updateLevel() {
        val popularityTotal = PopularityManager.popularityTotal
        // The ranges share their end points, and `when` takes the first branch that matches. So a
        // total of 20 shows very_low, 40 shows low, and 100 shows very_high.
        when (popularityTotal) {
            in 0..20 -> {
                requireView().findViewById<TextView>(ViewIds.level).text =
                    ResourceUtils.getString(R.string.very_low)
            }
            in 20..40 -> {
                requireView().findViewById<TextView>(ViewIds.level).text =
                    ResourceUtils.getString(R.string.low)
            }
            in 40..60 -> {
                requireView().findViewById<TextView>(ViewIds.level).text =
                    ResourceUtils.getString(R.string.medium)
            }
            in 60..80 -> {
                requireView().findViewById<TextView>(ViewIds.level).text =
                    ResourceUtils.getString(R.string.high)
            }
            in 80..100 -> {
                requireView().findViewById<TextView>(ViewIds.level).text =
                    ResourceUtils.getString(R.string.very_high)
            }
            else -> {
                // Reached by totals above 100, for example 135.
                requireView().findViewById<TextView>(ViewIds.level).text =
                    ResourceUtils.getString(R.string.super_high)
            }
        }

        // The progress is the raw total, not the bucket chosen above.
        requireView().findViewById<PopularCountView>(ViewIds.iconPopularity)
            .setProgress(PopularityManager.popularityTotal)
    }

    /**
     * Draws the level from the value PopularityManager already holds; the refresh started in
     * initBinding updates it later.
     */
    override fun initView(layout: View) {
        updateLevel()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Sends ReloadEvent each time the fragment is shown again after being hidden, so the data
        // is fetched again. Hiding it sends nothing.
        if (!hidden) {
            viewModel.action.onNext(ReloadEvent)
        }
    }

    override fun initBinding(layout: View) {
        // The first binding pushes each model field into its view whenever that field emits.
        viewModel.bindModel(disposables) { binder ->
            binder.bindTo({ avatar }, {
                // Falls back to the default profile picture when the avatar fails to load, and
                // crops the image to a circle.
                GlideBuilder(requireView().findViewById<ImageView>(ViewIds.avatar), it).apply {
                    setErrorRes(R.mipmap.bg_profilepic)
                    setCircleCrop()
                    display()
                }
            })
            binder.bindTo({ name }, { requireView().findViewById<TextView>(ViewIds.name).text = it })
            binder.bindTo({ completed }, {
                // The completion value is formatted into the profile_completed string resource.
                requireView().findViewById<TextView>(ViewIds.completed).text = getString(
                    R.string.profile_completed, it
                )
            })
            binder.bindTo({ isPremium }, {
                if (it) {
                    requireView().findViewById<TextView>(ViewIds.premium)
                        .setDrawables(ResourceUtils.getDrawable(R.mipmap.ic_me_premium_activation), null, null, null)
                } else {
                    requireView().findViewById<TextView>(ViewIds.premium)
                        .setDrawables(ResourceUtils.getDrawable(R.mipmap.ic_me_premium_normal), null, null, null)
                }
            })
            // The icon depends on both isVerify and isBaby. isBaby is read from the current model
            // only when isVerify emits, so a change to isBaby alone does not redraw the icon.
            binder.bindTo({ isVerify }, {
                if (it) {
                    requireView().findViewById<TextView>(ViewIds.verify).setDrawables(
                        ResourceUtils.getDrawable(
                            if (viewModel.currentModel().isBaby) {
                                R.mipmap.ic_me_beautyverification_activation
                            } else {
                                R.mipmap.ic_me_incomeverify_activation
                            }
                        ), null, null, null
                    )
                } else {
                    requireView().findViewById<TextView>(ViewIds.verify).setDrawables(
                        ResourceUtils.getDrawable(
                            if (viewModel.currentModel().isBaby) {
                                R.mipmap.ic_me_beautyverification_normal
                            } else {
                                R.mipmap.ic_me_incomeverify_normal
                            }
                        ), null, null, null
                    )
                }
            })
            binder.bindTo({ isPending }, {
                // INVISIBLE rather than GONE keeps the button's space in the layout, so the views
                // around it do not move when the pending state flips.
                requireView().findViewById<MaterialButton>(ViewIds.pending)
                    .visibility = if (it) View.VISIBLE else View.INVISIBLE
            })
            binder.bindTo({ verifyText }, {
                // Only the text is set here; the isVerify binding above sets only the left
                // drawable of the same TextView, so the two bindings do not overwrite each other.
                requireView().findViewById<TextView>(ViewIds.verify).text = it
            })
        }

        // The second binding maps a click stream on each view to its navigation action.
        viewModel.bindModel(disposables) { events ->
            events.bindEvents(
                { view -> view.clicks() },
                requireView().findViewById<MaterialCardView>(ViewIds.premiumLayout) to {
                    // A VIP user who is not certified goes to the pending page. Every other user
                    // goes to the premium page.
                    if (UserService.instance.isVip && !UserService.instance.isCertified) {
                        requireContext().startActivity<PremiumPendingActivity>()
                    } else {
                        requireContext().startActivity<PremiumActivity>()
                    }
                },
                requireView().findViewById<ImageView>(ViewIds.setting) to {
                    requireContext().startActivity<SettingActivity>()
                },
                requireView().findViewById<MaterialCardView>(ViewIds.verifyLayout) to {
                    // Uses the same routing as the companion's routeIncomeVerification and
                    // routeBeautyVerification. Both routes throw if UserService holds no user.
                    if (UserService.instance.isDaddy) {
                        routeIncomeVerification(requireContext())
                    } else {
                        routeBeautyVerification(requireContext())
                    }
                },
                requireView().findViewById<ImageView>(ViewIds.avatar) to {
                    // If no user is loaded, an empty id is passed instead of null.
                    UserProfileActivity.start(requireContext(), UserService.instance.user?.user_id ?: "")
                },
                requireView().findViewById<TextView>(ViewIds.moments) to {
                    UserMomentsActivity.start(requireContext(), UserService.instance.user?.user_id ?: "")
                },
                requireView().findViewById<TextView>(ViewIds.coins) to {
                    requireContext().startActivity<CoinActivity>()
                },
                requireView().findViewById<TextView>(ViewIds.feature) to {
                    requireContext().startActivity<FeatureActivity>()
                },
                requireView().findViewById<MaterialButton>(ViewIds.pending) to {
                    // The dialog's subscription goes into disposables, so it is released together
                    // with the fragment's other subscriptions.
                    DisposableUtil.addTo(
                        requireActivity().dialogP(
                            R.string.profile_is_in_pending,
                            ResourceUtils.getString(R.string.you_recently_edited_your_profile)
                        ).subscribe(),
                        disposables
                    )
                },
                requireView().findViewById<ImageView>(ViewIds.editProfile) to {
                    // Starts loading the user's details for editing, passing false. The work is
                    // tied to the fragment's disposables.
                    DisposableUtil.addTo(
                        EditProfileActivity.loadUserDetail(this@MeFragment.requireContext(), false)
                            .subscribe(),
                        disposables
                    )
                },
                requireView().findViewById<MaterialCardView>(ViewIds.popularity) to {
                    requireContext().startActivity<PopularityActivity>()
                },
                requireView().findViewById<TextView>(ViewIds.story) to {
                    StoryListActivity.launcher.start(
                        requireContext(),
                        UserService.instance.user?.user_id ?: ""
                    )
                }
            )
        }

        // Sent only after both bindings exist, so the views are already subscribed when the first
        // load starts.
        viewModel.action.onNext(InitialLoadEvent)
        // Starts a refresh of the total. The result reaches updateLevel through the
        // PopularityScoreUpdated subscription below.
        PopularityManager.refreshPopularityTotal(disposables)

        // Refresh the popularity level whenever a new score is published
        DisposableUtil.addTo(PopularityScoreUpdated::class.java.toObservable().subscribe {
            updateLevel()
        }, disposables)
    }

    /**
     * Holds routing to the verification screens that other screens call without a fragment
     * instance.
     */
    companion object {
        /** The name the callers reach these routes under, and their other names for them. */
        val launcher get() = this
        /**
         * Each alias only forwards to one of the two route functions below; the first three go to
         * the beauty route and the rest to the income route.
         */
        fun openVerification(context: Context) = routeBeautyVerification(context)
        fun startVerification(context: Context) = routeBeautyVerification(context)
        fun startVerify(context: Context) = routeBeautyVerification(context)
        fun openDaddyVerification(context: Context) = routeIncomeVerification(context)
        fun startDaddyVerification(context: Context) = routeIncomeVerification(context)
        fun startDaddyVerify(context: Context) = routeIncomeVerification(context)
        fun startIncomeVerification(context: Context) = routeIncomeVerification(context)

        /**
         * Checks in a fixed order, and the first match wins. It requires UserService to hold a
         * user, because `!!` throws otherwise.
         */
        fun routeBeautyVerification(context: Context) {
            when {
                // beauty_verify_is_disabled equal to "1" overrides every other field and always
                // opens BeautyVerifiedActivity.
                UserService.instance.user!!.beauty_verify_is_disabled == "1" ->
                    context.startActivity<BeautyVerifiedActivity>()
                // When change_beauty_verify_state is "0", is_verify decides. For example, disabled
                // "0", change state "0" and is_verify "1" open BeautyVerifyPendingActivity. Any
                // other change state decides on its own: "2" and "3" both open
                // BeautyVerifiedActivity, "1" opens the pending page, and anything else opens the
                // form.
                UserService.instance.user!!.change_beauty_verify_state == "0" ->
                    when (UserService.instance.user!!.is_verify) {
                        "2" -> context.startActivity<BeautyVerifiedActivity>()
                        "1" -> context.startActivity<BeautyVerifyPendingActivity>()
                        else -> context.startActivity<BeautyVerifyActivity>()
                    }
                else -> when (UserService.instance.user!!.change_beauty_verify_state) {
                    "1" -> context.startActivity<BeautyVerifyPendingActivity>()
                    "2" -> context.startActivity<BeautyVerifiedActivity>()
                    "3" -> context.startActivity<BeautyVerifiedActivity>()
                    else -> context.startActivity<BeautyVerifyActivity>()
                }
            }
        }

        /**
         * Looks only at is_verify: "2" opens the verified page, "1" the pending page, and any
         * other value, including an empty one, the verification form. Like the beauty route, it
         * throws if no user is loaded.
         */
        fun routeIncomeVerification(context: Context) {
            when (UserService.instance.user!!.is_verify) {
                "2" -> context.startActivity<IncomeVerifiedActivity>()
                "1" -> context.startActivity<IncomeVerifyPendingActivity>()
                else -> context.startActivity<IncomeVerifyActivity>()
            }
        }
    }
}
