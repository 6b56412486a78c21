/*
 * Binds one popularity task row in a recycler list. It picks the icon, title and action label from
 * the model's type code, and wires the action button to log an analytics event and then open the
 * matching screen or dialog. All binding runs inside bindModel with the holder's disposables, and
 * Rx subscriptions started from clicks are added to those same disposables. After the type branch,
 * the completion flag and the score are bound separately, so completion overrides the label and
 * enabled state that the branch set.
 */
package com.ixbeno.items.popularity

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.google.firebase.analytics.FirebaseAnalytics
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.bindValue
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.ui.common.PostMomentsActivity
import com.ixbeno.ui.feature.FeatureActivity
import com.ixbeno.ui.me.EditProfileActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.ui.story.RecordStoryActivity
import com.ixbeno.utils.EventNames
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.TakePhotoHelper
import com.ixbeno.utils.ex.getIxbeNo
import com.ixbeno.utils.ex.showPremiumDialog
import org.jetbrains.anko.startActivity
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * The activity is kept for dialogs, permission requests and screens that need an activity rather
 * than the row's context.
 */
class ItemPopularityView(private val activity: AppCompatActivity) : IDefaultView<ItemPopularityViewModel> {
    override val layoutId: Int = R.layout.item_popularity
    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        val result = super.initView(view, parent)
        return result
    }

    @SuppressLint("ResourceType")
    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemPopularityViewModel, position: Int) {
        super.bind(viewHolder, viewModel, position)
        val itemView = viewHolder.itemView
        // The branch reads currentModel() once per run of this block; the bindValue calls below
        // take their values through their selectors instead.
        viewModel.bindModel(viewHolder.disposables) {
            val item = viewModel.currentModel()
            // Only codes "1" to "6" are handled; any other code sets nothing, so the row keeps the
            // icon, texts and click listener it already had.
            when (item.type) {
                "1" -> {
                    itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(R.mipmap.ic_getpremium)
                    itemView.findViewById<TextView>(ViewIds.title).setText(R.string.get_premium)
                    itemView.findViewById<TextView>(ViewIds.action).setText(R.string.upgrade)
                    // setOnClickListener keeps a single listener, so each bind replaces the
                    // listener left by an earlier row on this recycled view.
                    itemView.findViewById<TextView>(ViewIds.action).setOnClickListener {
                        FirebaseAnalytics.getInstance(getIxbeNo())
                                .logEvent(EventNames.getPopularityUpgrade(), null)
                        activity.showPremiumDialog()
                    }
                }
                "2" -> {
                    // isDaddy() is read at bind time for the icon, and read again at click time to
                    // choose the income or the regular verification flow.
                    itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(if (UserService.instance.isDaddy()) R.mipmap.ic_incomeverify_normal else R.mipmap.ic_verification)
                    itemView.findViewById<TextView>(ViewIds.title).setText(R.string.verification)
                    itemView.findViewById<TextView>(ViewIds.action).setText(R.string.verify)
                    itemView.findViewById<TextView>(ViewIds.action).setOnClickListener {
                        FirebaseAnalytics.getInstance(getIxbeNo())
                                .logEvent(EventNames.getPopularityVerify(), null)
                        if (UserService.instance.isDaddy()) {
                            MeFragment.launcher.startIncomeVerification(itemView.context)
                        } else {
                            MeFragment.launcher.startVerification(itemView.context)
                        }

                    }
                }
                "3" -> {
                    itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(R.mipmap.ic_completeyourprofile)
                    itemView.findViewById<TextView>(ViewIds.title).setText(R.string.complete_profile)
                    itemView.findViewById<TextView>(ViewIds.action).setText(R.string.edit_profile)
                    itemView.findViewById<TextView>(ViewIds.action).setOnClickListener {
                        FirebaseAnalytics.getInstance(getIxbeNo())
                                .logEvent(EventNames.getPopularityProfile(), null)
                        // The subscription goes into the holder's disposables, so it can be
                        // disposed together with the holder's other bindings.
                        EditProfileActivity.start(itemView.context).subscribe().addTo(viewHolder.disposables)
                    }
                }
                "4" -> {
                    itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(R.mipmap.ic_postmoment_1)
                    itemView.findViewById<TextView>(ViewIds.title).setText(R.string.post_moment)
                    itemView.findViewById<TextView>(ViewIds.action).setText(R.string.post)
                    itemView.findViewById<TextView>(ViewIds.action).setOnClickListener {
                        FirebaseAnalytics.getInstance(getIxbeNo())
                                .logEvent(EventNames.getPopularityPost(), null)
                        // With RxPermissions, request emits true only when every listed permission
                        // is granted. The filter then drops the emission when canPostMoment is
                        // false, so nothing opens in that case.
                        RxPermissions(activity)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .filter { MomentsHelper.instance.canPostMoment(activity) }
                                .subscribe {
                                    // A denied permission arrives as false, and the image picker
                                    // is skipped.
                                    if (it) {
                                        val helper = TakePhotoHelper(activity)
                                        // return value is not used
                                        UserService.instance.isVip()
                                        helper.pickImages(4, true) {
                                            // An empty result, such as a cancelled pick, does not
                                            // open the post screen.
                                            if (it.isNotEmpty()) {
                                                PostMomentsActivity.start(activity, it)
                                            }
                                        }
                                    }
                                }
                                .addTo(viewHolder.disposables)
                    }
                }
                "5" -> {
                    itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(R.mipmap.ic_getfetured)
                    itemView.findViewById<TextView>(ViewIds.title).setText(R.string.get_featured)
                    itemView.findViewById<TextView>(ViewIds.action).setText(R.string.get)
                    itemView.findViewById<TextView>(ViewIds.action).setOnClickListener {
                        FirebaseAnalytics.getInstance(getIxbeNo())
                                .logEvent(EventNames.getPopularityFeatured(), null)
                        itemView.context.startActivity<FeatureActivity>()
                    }
                }
                "6" -> {
                    itemView.findViewById<ImageView>(ViewIds.icon).setImageResource(R.mipmap.ic_popularity_poststory)
                    itemView.findViewById<TextView>(ViewIds.title).setText(R.string.post_story)
                    itemView.findViewById<TextView>(ViewIds.action).setText(R.string.post)
                    itemView.findViewById<TextView>(ViewIds.action).setOnClickListener {
                        FirebaseAnalytics.getInstance(getIxbeNo())
                                .logEvent(EventNames.getPopularityPostStory(), null)
                        // The holder's disposables are passed in, so any subscription made there
                        // is tied to this row.
                        RecordStoryActivity.start(activity, viewHolder.disposables
                        )
                    }
                }
            }
            // The block receives the selected flag as this. For example, when isComplete is true
            // the button is disabled and shows the done text. When it is false the button is
            // enabled and keeps the label the type branch just set, which also clears a done label
            // left on a recycled view.
            bindValue({ isComplete }) {
                itemView.findViewById<TextView>(ViewIds.action).isEnabled = this.not()
                if (this) {
                    itemView.findViewById<TextView>(ViewIds.action).setText(R.string.done)
                }
            }
            // The text arrives already formatted by the view model, for example "+5 ", and is
            // shown unchanged.
            bindValue({ score }) {
                itemView.findViewById<TextView>(ViewIds.score).text = this
            }
        }
    }

}
