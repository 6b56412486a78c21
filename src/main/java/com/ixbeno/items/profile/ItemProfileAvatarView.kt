/*
 * Renders a profile header row: a swipeable pager of profile media with a dot indicator, a like
 * button and a premium badge. It also holds the rules that decide whether private photos and
 * videos are shown, counted or locked. bind subscribes to the item model's images, userId, premium
 * and liked properties. Each new image list builds a fresh AvatarPagerAdapter, gives it the list
 * and the model, and restores the last selected page. AvatarPagerAdapter inflates one view per
 * entry from its type code and fills it from the logged-in user's state in UserService when the
 * pager asks for that page. Taps on locked private content go to requestSecret, which picks
 * between a paid request, a dialog, or an event followed by a delayed video launch.
 */
package com.ixbeno.items.profile

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.adgvcxz.addTo
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.bindAction
import com.torririx.base.util.extensions.bindViewModel
import com.torririx.base.util.extensions.dp
import com.torririx.base.util.extensions.getDrawable
import com.torririx.base.util.extensions.getStatusBarHeight
import com.torririx.base.util.extensions.observe
import com.torririx.base.util.extensions.observeModel
import com.torririx.base.util.extensions.post
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds.avatar
import com.ixbeno.ViewIds.freeVideoLayout
import com.ixbeno.ViewIds.freeVideoNumber
import com.ixbeno.ViewIds.freeVideoText
import com.ixbeno.ViewIds.freeViewNumber
import com.ixbeno.ViewIds.freeViewText
import com.ixbeno.ViewIds.freeViewingLayout
import com.ixbeno.ViewIds.freeViewingUnlock
import com.ixbeno.ViewIds.indicator
import com.ixbeno.ViewIds.invite
import com.ixbeno.ViewIds.inviteLayout
import com.ixbeno.ViewIds.inviteText
import com.ixbeno.ViewIds.item_profile_image_secret_view_layout
import com.ixbeno.ViewIds.like
import com.ixbeno.ViewIds.premium
import com.ixbeno.ViewIds.profile_secret_image
import com.ixbeno.ViewIds.verifyImage
import com.ixbeno.ViewIds.verifyLayout
import com.ixbeno.ViewIds.verifyText
import com.ixbeno.ViewIds.video_frame_image
import com.ixbeno.ViewIds.video_play
import com.ixbeno.ViewIds.viewPager
import com.ixbeno.dialog.showSugar50Dialog
import com.ixbeno.network.request.account.ViewSecretRequest
import com.ixbeno.ui.common.VideoPlayActivity
import com.ixbeno.utils.InviteClickEvent
import com.ixbeno.utils.LikeClickAction
import com.ixbeno.utils.Translator
import com.ixbeno.utils.ViewSecretChanged
import com.ixbeno.utils.ex.display
import com.ixbeno.utils.ex.showPremiumDialog
import com.ixbeno.utils.ex.updateMargin
import com.ixbeno.widgets.InkPageIndicator
import com.ixbeno.widgets.PagerAdapterBase
import com.ixbeno.widgets.ViewPager
import com.jakewharton.rxbinding3.view.clicks

/**
 * Holds a single position field for the selected page, so every row bound through this instance
 * shares it.
 */
class ItemProfileAvatarView : IDefaultView<ItemProfileAvatarItem> {

    override val layoutId: Int = R.layout.item_square_pager

    /**
     * Registers a page listener for each created view holder; it only records the selected page in
     * position, which bind reads later to restore the page after the adapter is replaced.
     */
    override fun initView(view: View, parent: ViewGroup): ItemViewHolder {
        view.findViewById<ViewPager>(viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(page: Int, offset: Float, offsetPixels: Int) {
            }

            override fun onPageSelected(page: Int) {
                position = page
            }
        })
        return super.initView(view, parent)
    }

    /**
     * Last selected page index; bind clamps it to the new page count, so it becomes -1 for an
     * empty image list and stays there until a page is selected again.
     */
    private var position = 0

    /**
     * Every subscription made here is collected in viewHolder.disposables rather than held by this
     * view object.
     */
    override fun bind(viewHolder: ItemViewHolder, viewModel: ItemProfileAvatarItem, itemPosition: Int) {
        val itemView = viewHolder.itemView
        viewModel.observeModel(viewHolder.disposables) {
            // Runs with the new image list as receiver; a new adapter is created each time instead
            // of updating the old one, with isDaddy set to the inverse of the model's baby flag.
            observe({ images }, {
                itemView.findViewById<ViewPager>(viewPager).adapter = AvatarPagerAdapter(listOf(), !viewModel.currentModel().baby, itemView.context)
                (itemView.findViewById<ViewPager>(viewPager).adapter as? AvatarPagerAdapter)?.data = this
                (itemView.findViewById<ViewPager>(viewPager).adapter as? AvatarPagerAdapter)?.model = viewModel.currentModel()
                itemView.findViewById<InkPageIndicator>(indicator).setViewPager(itemView.findViewById(viewPager))
                // Deferred with post so the restore runs after the pager has taken the new
                // adapter. The clamp keeps the saved page in range: position 4 with 3 pages
                // becomes 2, and with 0 pages becomes -1, which the check below skips.
                itemView.findViewById<ViewPager>(viewPager).post {
                    if (position >= (itemView.findViewById<ViewPager>(viewPager).adapter?.count ?: 0)) {
                        position = (itemView.findViewById<ViewPager>(viewPager).adapter?.count ?: 0) - 1
                    }
                    if (position >= 0) {
                        itemView.findViewById<ViewPager>(viewPager).setCurrentItem(position, false)
                    }
                }
            })
            // The like button shows only on someone else's profile; with no logged-in user the
            // comparison is against null, so it shows.
            observe({ userId }, {
                itemView.findViewById<Button>(like).visibility = if (this != (UserService.instance.user?.user_id)) View.VISIBLE else View.GONE
            })
            // INVISIBLE rather than GONE keeps the badge's space in the layout when the profile is
            // not premium.
            observe({ premium }, {
                itemView.findViewById<ImageView>(premium).visibility = if (this) View.VISIBLE else View.INVISIBLE
            })
            // Swaps the like button background between the pressed and default images according to
            // liked.
            observe({ liked }, {
                itemView.findViewById<Button>(like).setBackground(getDrawable(if (this) R.mipmap.btn_profile_like_pressed else R.mipmap.btn_profile_like_default))
            })
        }
        // Each click on the like button is turned into LikeClickAction and sent to the item model.
        viewModel.bindViewModel(viewHolder.disposables) {
            bindAction({ it.clicks() }, itemView.findViewById<Button>(like) to { LikeClickAction })
        }
    }

    /**
     * Pager adapter whose pages are views inflated up front from data. The pager's item objects
     * are those views themselves, so the same instance is added back to the container whenever its
     * page is instantiated. isDaddy selects income-verification or beauty-verification art and
     * text on verify pages.
     */
    inner class AvatarPagerAdapter(data: List<Pair<Int, String>>, private val isDaddy: Boolean, val context: Context) :
            PagerAdapterBase() {

        /**
         * Must be assigned before the pager instantiates a page, because instantiateItem reads
         * userId, canView and video from it; bind sets it right after data.
         */
        lateinit var model: ItemProfileAvatarModel

        /**
         * One inflated view per kept data entry, rebuilt whenever data changes.
         */
        private val views = mutableListOf<View>()

        /**
         * Each entry pairs a page type code with a string that instantiateItem loads as an image
         * or video frame URL. For type 4 with isDaddy, the string is matched as an income label
         * instead.
         */
        var data: List<Pair<Int, String>> = data
            set(value) {
                // Equal lists are ignored, so assigning the same content keeps the existing views.
                // Because the adapter starts with an empty list, an empty image list never
                // triggers a rebuild or a notify.
                if (field != value) {
                    field = value
                    views.clear()
                    views.addAll(value.map {
                        // Type codes map to layouts: 0 normal image, 1 and 2 secret image, 3
                        // video, 4 and 5 verify. Any other code yields null and is dropped by
                        // filterNotNull, so it gets no view.
                        when (it.first) {
                            0 -> {
                                R.layout.item_profile_image_normal
                            }
                            1, 2 -> {
                                R.layout.item_profile_image_secret
                            }
                            3 -> {
                                R.layout.item_profile_image_video
                            }
                            4, 5 -> {
                                R.layout.item_profile_verify
                            }
                            else -> {
                                null
                            }
                        }
                    }.filterNotNull()
                            .map {
                                // Inflated with no parent; instantiateItem attaches each view to
                                // the pager container.
                                View.inflate(context, it, null)
                            }
                    )
                    // Notifies the pager now, and once more a second later through a Handler on
                    // the calling thread's looper.
                    notifyDataSetChanged()
                    Handler().postDelayed({
                        notifyDataSetChanged()
                    }, 1000L)
                }
            }

        /**
         * Takes the pre-inflated view for this position and configures it from the entry's type,
         * the adapter's model and the logged-in user's state, then attaches it and returns it as
         * the page key.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = views[position]
            val type = data[position].first
            val url = data[position].second
            // Picks the overlay of a secret page: free-view counter, unlocked, or locked
            val isCanView = !(UserService.instance.user?.isDaddy ?: true) || UserService.instance.user?.user_id == model.userId || (!model.canView && (!UserService.instance.isVip || UserService.instance.stateInfo?.secret_remaining_views == "0"))
            // Exactly one of the three flags is true. For example, a logged-in daddy viewing
            // another profile whose model.canView is false, who is VIP with secret_remaining_views
            // "3", gets isCanView false because the last clause needs non-VIP or "0". isFreeView
            // is also false, so isViewTime is true and the counter shows 3. With model.canView
            // true instead, isFreeView wins.
            val isFreeView = !isCanView && (model.canView)
            val isViewTime = !isFreeView && !isCanView
            when (type) {
                // Verify pages: the texts and badge image follow isDaddy; the invite block shows
                // only for type 5, while the verify block shows for both.
                5, 4 -> {
                    // Top margins push the blocks below the status bar, with the verify block a
                    // further 16 dp down.
                    imageView.findViewById<LinearLayout>(inviteLayout).updateMargin(top = getStatusBarHeight())
                    imageView.findViewById<LinearLayout>(verifyLayout).updateMargin(top = (getStatusBarHeight() + 16.dp.toInt()))
                    if (isDaddy) {
                        imageView.findViewById<ImageView>(verifyImage).setImageResource(R.mipmap.ic_profile_income_verify)
                        imageView.findViewById<TextView>(inviteText).setText(R.string.invite_income_none_info)
                        imageView.findViewById<TextView>(verifyText).setText(R.string.income_verification)
                    } else {
                        imageView.findViewById<ImageView>(verifyImage).setImageResource(R.mipmap.ic_profile_beauty_verify)
                        imageView.findViewById<TextView>(inviteText).setText(R.string.invite_sugar_babies_upload_a_picture_like_the_sample_photo_to_get_beauty_verification)
                        imageView.findViewById<TextView>(verifyText).setText(R.string.beauty_verification)
                    }
                    imageView.findViewById<LinearLayout>(inviteLayout).visibility = if (type == 5) View.VISIBLE else View.GONE
                    imageView.findViewById<LinearLayout>(verifyLayout).visibility = View.VISIBLE
                    if (type == 4) {
                        if (isDaddy) {
                            val res = listOf(
                                    R.mipmap.ic_profile_income_verify_50k,
                                    R.mipmap.ic_profile_income_verify_100k,
                                    R.mipmap.ic_profile_income_verify_200k,
                                    R.mipmap.ic_profile_income_verify_350k,
                                    R.mipmap.ic_profile_income_verify_500k,
                                    R.mipmap.ic_profile_income_verify_1m)
                            // The string is looked up in Translator.incomeLabels and its index
                            // picks the badge in res, so the two lists must share order. An
                            // unknown label gives -1 and an index past the last badge is ignored;
                            // both leave the avatar unchanged.
                            val index = Translator.incomeLabels.indexOf(url)
                            if (index >= 0 && index < res.size) {
                                imageView.findViewById<ImageView>(avatar).setImageResource(res[index])
                            }
                        } else {
                            // Non-daddy type 4 pages load the string as an unblurred image URL.
                            imageView.findViewById<ImageView>(avatar).display(url, {
                                error = R.mipmap.imgdefault_sudy_corner
                            })
                        }
                    } else {
                        // Type 5 shows the image blurred, and its invite button posts
                        // InviteClickEvent.
                        imageView.findViewById<ImageView>(avatar).display(url, {
                            error = R.mipmap.imgdefault_sudy_corner
                            blur()
                        })
                        imageView.findViewById<TextView>(invite).setOnClickListener {
                            post(InviteClickEvent)
                        }
                    }
                }
                // Video page: the frame image always loads, and the overlay depends on which of
                // the three flags is set.
                3 -> {
                    imageView.findViewById<LinearLayout>(freeVideoLayout).updateMargin(top = (getStatusBarHeight() + 16.dp.toInt()))
                    imageView.findViewById<ImageView>(video_frame_image).display(url, {
                        error = R.mipmap.imgdefault_sudy_corner
                    })
                    when {
                        // Shows how many free views remain; a missing count shows empty text.
                        isViewTime -> {
                            imageView.findViewById<LinearLayout>(freeVideoLayout).visibility = View.VISIBLE
                            imageView.findViewById<TextView>(freeVideoNumber).visibility = View.VISIBLE
                            imageView.findViewById<TextView>(freeVideoNumber).text = UserService.instance.stateInfo?.secret_remaining_views
                                ?: ""
                            imageView.findViewById<TextView>(freeVideoText).setText(R.string.person_left_for_free_viewing)
                        }
                        isCanView -> {
                            imageView.findViewById<LinearLayout>(freeVideoLayout).visibility = View.VISIBLE
                            imageView.findViewById<TextView>(freeVideoNumber).visibility = View.INVISIBLE
                            imageView.findViewById<TextView>(freeVideoNumber).text = "0"
                            imageView.findViewById<TextView>(freeVideoText).setText(R.string.private_videos_and_pics)
                        }
                        // The overlay is hidden entirely.
                        isFreeView -> {
                            imageView.findViewById<LinearLayout>(freeVideoLayout).visibility = View.INVISIBLE
                        }
                    }
                    // Plays directly when the model allows viewing or the profile is the user's
                    // own; otherwise requestSecret decides what happens with the video URL.
                    imageView.findViewById<ImageView>(video_play).setOnClickListener {
                        if (model.canView || UserService.instance.user?.user_id == model.userId) {
                            VideoPlayActivity.Launcher.start(context, model.video, "")
                        } else {
                            requestSecret(imageView.context, model.userId, model.video)
                        }
                    }
                }
                // Type 2 shows a secret image unblurred with its tap layer hidden; only isFreeView
                // swaps the label for the unlock icon.
                2 -> {
                    imageView.findViewById<LinearLayout>(freeViewingLayout).updateMargin(top = (getStatusBarHeight() + 16.dp.toInt()))
                    imageView.findViewById<ImageView>(freeViewingUnlock).updateMargin(top = (getStatusBarHeight() + 16.dp.toInt()))
                    when {
                        isFreeView -> {
                            imageView.findViewById<LinearLayout>(freeViewingLayout).visibility = View.GONE
                            imageView.findViewById<ImageView>(freeViewingUnlock).visibility = View.VISIBLE
                        }
                        else -> {
                            imageView.findViewById<LinearLayout>(freeViewingLayout).visibility = View.VISIBLE
                            imageView.findViewById<ImageView>(freeViewingUnlock).visibility = View.GONE
                            imageView.findViewById<TextView>(freeViewNumber).visibility = View.INVISIBLE
                            imageView.findViewById<TextView>(freeViewNumber).text = "0"
                            imageView.findViewById<TextView>(freeViewText).setText(R.string.private_videos_and_pics)
                        }
                    }
                    imageView.findViewById<LinearLayout>(item_profile_image_secret_view_layout).visibility = View.GONE
                    imageView.findViewById<ImageView>(profile_secret_image).display(url, {
                        error = R.mipmap.imgdefault_sudy_corner
                    })
                }
                // Type 1 is a blurred secret image with a tap layer and label. isViewTime shows
                // the remaining free-view count; the other states show a plain label.
                1 -> {
                    imageView.findViewById<LinearLayout>(freeViewingLayout).updateMargin(top = (getStatusBarHeight() + 16.dp.toInt()))
                    imageView.findViewById<LinearLayout>(item_profile_image_secret_view_layout).updateMargin(top = getStatusBarHeight())
                    imageView.findViewById<LinearLayout>(freeViewingLayout).visibility = View.VISIBLE
                    when {
                        isViewTime -> {
                            imageView.findViewById<TextView>(freeViewNumber).visibility = View.VISIBLE
                            imageView.findViewById<TextView>(freeViewNumber).text = UserService.instance.stateInfo?.secret_remaining_views
                                ?: ""
                            imageView.findViewById<TextView>(freeViewText).setText(R.string.person_left_for_free_viewing)
                        }
                        else -> {
                            imageView.findViewById<TextView>(freeViewNumber).visibility = View.INVISIBLE
                            imageView.findViewById<TextView>(freeViewNumber).text = "0"
                            imageView.findViewById<TextView>(freeViewText).setText(R.string.private_videos_and_pics)
                        }
                    }
                    imageView.findViewById<ImageView>(freeViewingUnlock).visibility = View.GONE
                    imageView.findViewById<LinearLayout>(item_profile_image_secret_view_layout).visibility = View.VISIBLE
                    imageView.findViewById<ImageView>(profile_secret_image).display(url, {
                        error = R.mipmap.imgdefault_sudy_corner
                        blur()
                    })
                    // The tap posts ViewSecretChanged for the profile when viewing is allowed or
                    // the profile is the user's own. Otherwise requestSecret runs with an empty
                    // video, so no playback follows.
                    imageView.findViewById<View>(R.id.item_profile_image_secret_view).setOnClickListener {
                        if (model.canView || UserService.instance.user?.user_id == model.userId) {
                            post(ViewSecretChanged(model.userId))
                        } else {
                            requestSecret(imageView.context, model.userId, "")
                        }
                    }
                }
                // Casts the inflated root to ImageView, so the normal-image layout's root must be
                // an ImageView or this throws ClassCastException.
                0 -> {
                    (imageView as ImageView).display(url, {
                        error = R.mipmap.imgdefault_sudy_corner
                    })
                }
            }
            // The returned view is the page key that isViewFromObject matches by identity.
            container.addView(imageView)
            return imageView
        }

        /**
         * Only detaches the view; it stays in views and is added back when its page returns.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        /**
         * Counts data entries, not inflated views.
         */
        override fun getCount(): Int = data.size
    }

    companion object {
        /**
         * Decides what a tap on locked private content does, from the logged-in user's account
         * type, VIP status and remaining free views.
         */
        fun requestSecret(context: Context, userId: String, video: String) {
            if (UserService.instance.isDaddy) {
                if (UserService.instance.isVip) {
                    // A missing or non-numeric count counts as 0: null or "x" leads to
                    // showSugar50Dialog, while "2" sends the request.
                    val remain = UserService.instance.stateInfo?.secret_remaining_views?.toIntOrNull() ?: 0
                    if (remain <= 0) {
                        showSugar50Dialog(context, userId, video)
                    } else {
                        // Sends the request with its last argument false; the subscription is kept
                        // in UserService's disposables, not tied to any view holder.
                        ViewSecretRequest(context, userId, video, false).request().subscribe().addTo(UserService.instance.disposables)
                    }
                } else {
                    // Non-VIP daddies choose between sending 50 sugars, which sends the request
                    // with true, and opening the premium dialog.
                    MaterialDialog(context).show {
                        title(R.string.view_private_video_and_pics)
                        message(R.string.send_sugars_to_view_secret)
                        positiveButton(R.string.send_50_sugars) {
                            ViewSecretRequest(context, userId, video, true).request().subscribe().addTo(UserService.instance.disposables)
                        }
                        negativeButton(R.string.upgrade) { (context as? Activity)?.showPremiumDialog(4) }
                    }
                }
            } else {
                //Sugar Babies
                if (UserService.instance.isVip || UserService.instance.user?.user_id == userId) {
                    // VIPs and the profile's owner are let through at once by posting
                    // ViewSecretChanged.
                    post(ViewSecretChanged(userId))
                    if (video.isNotEmpty()) {
                        // Starts the video 1.2 seconds later unless the context is an Activity
                        // that is finishing; a non-Activity context always starts it.
                        Handler().postDelayed({ if ((context as? Activity)?.isFinishing != true) VideoPlayActivity.Launcher.start(context, video, "") }, 1200L)
                    }
                } else {
                    // Everyone else only gets an upgrade dialog that leads to the premium dialog.
                    MaterialDialog(context).show {
                        title(R.string.upgrade)
                        message(R.string.view_private_video_and_pics)
                        negativeButton(R.string.upgrade) { (context as? Activity)?.showPremiumDialog(4) }
                    }
                }
            }
        }
    }
}
