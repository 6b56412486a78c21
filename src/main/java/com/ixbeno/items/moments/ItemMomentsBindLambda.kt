/*
 * Binds one moments list item to its views. The class is a function value taking an
 * ItemMomentsModelScope, and invoking it registers a block with binder.observe for each getter.
 * Each block writes its value into a child of runView, found by a ViewIds id. Most blocks only set
 * text or visibility. A few also read the current model through viewModel.getModel(), cast to
 * ItemMomentsModel, to pick an image or style. Dot and comment rendering are handed to
 * momentsView. Some views are written by more than one block, so the block that runs later decides
 * the shared property.
 */
package com.ixbeno.items.moments

import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixbeno.items.moments.ItemMomentsModelScope
import com.ixbeno.items.moments.ItemMomentsViewModel as BaseItemMomentsViewModel
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.formatDistance
import com.ixbeno.utils.ex.formatMomentsTimeInterval
import com.ixbeno.utils.ex.formatDistance
import com.ixbeno.utils.ex.formatMomentsTimeInterval
import com.ixbeno.widgets.SquareImageView
import com.ixbeno.widgets.SquareLayout

/**
 * Implements (ItemMomentsModelScope) -> Unit, so an instance can be passed wherever a binding
 * function for that scope is expected. runView is the item's root view, and every findViewById
 * below searches inside it.
 */
class ItemMomentsBindLambda(private val runView: View,
                            private val momentsView: ItemMomentsView<ItemMomentsModel, com.ixbeno.items.moments.ItemMomentsViewModel>,
                            private val viewModel: BaseItemMomentsViewModel,
                            private val viewHolder: ItemViewHolder,
                            private val position: Int) : (ItemMomentsModelScope) -> Unit {
    /**
     * Each block sets only the properties it names. A view's other properties are left as they
     * were, whether set by another block or by an earlier binding of the same views.
     */
    override fun invoke(binder: ItemMomentsModelScope) {

        binder.observe(infoGetter) {
            runView.findViewById<TextView>(ViewIds.info).text = it
        }
        // The same default circle image is passed to both setErrorRes and setPlaceholderRes before
        // display(), together with a circle crop.
        binder.observe(avatarGetter) {
            GlideBuilder(runView.findViewById<ImageView>(ViewIds.avatar), it).apply {
                this.setErrorRes(R.mipmap.ic_default_photo_circle)
                this.setPlaceholderRes(R.mipmap.ic_default_photo_circle)
                this.setCircleCrop()
            }.display()
        }
        binder.observe(usernameGetter) {
            runView.findViewById<TextView>(ViewIds.username).text = it
        }
        binder.observe(contentGetter) {
            runView.findViewById<TextView>(ViewIds.content).text = it
        }
        // An empty string removes the view from layout with GONE and is never formatted. Any other
        // string is shown after formatMomentsTimeInterval.
        binder.observe(timeGetter) {
            if (it.isEmpty()) {
                runView.findViewById<TextView>(ViewIds.time).visibility = GONE
            } else {
                runView.findViewById<TextView>(ViewIds.time).visibility = VISIBLE
                runView.findViewById<TextView>(ViewIds.time).text = it.formatMomentsTimeInterval()
            }
        }
        // Visibility follows emptiness, but the text is assigned in both cases, so an empty value
        // leaves the view GONE with empty text.
        binder.observe(locationGetter) {
            runView.findViewById<TextView>(ViewIds.location).visibility = if (it.isNotEmpty()) VISIBLE else GONE
            runView.findViewById<TextView>(ViewIds.location).text = it
        }
        binder.observe(distanceGetter) {
            // "999999999" marks a distance that is not shown
            if (it == "999999999" || it.isEmpty()) {
                runView.findViewById<TextView>(ViewIds.distance).visibility = GONE
            } else {
                runView.findViewById<TextView>(ViewIds.distance).visibility = VISIBLE
                // Only strings that are non-empty and not the sentinel reach formatDistance.
                runView.findViewById<TextView>(ViewIds.distance).text = it.formatDistance()
            }
        }
        // The view-all link shows only for more than three comments: 4 shows it with 4 formatted
        // into R.string.view_all, while 3 hides it. The link text is still formatted for any
        // count, and commentNumber always shows the raw count.
        binder.observe(commentCountGetter) {
            runView.findViewById<TextView>(ViewIds.commentAll).visibility = if (it > 3) VISIBLE else GONE
            runView.findViewById<TextView>(ViewIds.commentAll).text = String.format(ResourceUtils.getString(R.string.view_all), it)
            runView.findViewById<TextView>(ViewIds.commentNumber).text = "$it"
        }
        binder.observe(likeCountGetter) {
            runView.findViewById<TextView>(ViewIds.likeNumber).text = "$it"
        }
        // This getter already yields a View visibility constant, so it is assigned directly
        // instead of being mapped from a boolean.
        binder.observe(distanceImageGetter) {
            runView.findViewById<ImageView>(ViewIds.distanceImage).visibility = it
        }
        binder.observe(vipMedalGetter) {
            runView.findViewById<ImageView>(ViewIds.vipMedal).visibility = if (it) VISIBLE else GONE
        }
        // Unlike the medal, the vip icon uses INVISIBLE when false, so it keeps its space in the
        // layout.
        binder.observe(vipGetter) {
            runView.findViewById<ImageView>(ViewIds.vip).visibility = if (it) VISIBLE else INVISIBLE
        }
        binder.observe(verifyGetter) {
            runView.findViewById<ImageView>(ViewIds.verify).visibility = if (it) VISIBLE else GONE
            // The icon is chosen from the model's isIncome() at the moment this block runs, not
            // from the observed value, which decides only visibility.
            if ((viewModel.getModel() as ItemMomentsModel).isIncome()) {
                runView.findViewById<ImageView>(ViewIds.verify).setImageResource(R.mipmap.ic_income_list)
            } else {
                runView.findViewById<ImageView>(ViewIds.verify).setImageResource(R.mipmap.ic_beauty_list)
            }
        }

        // The dot view is looked up here and passed to momentsView together with the same binder.
        momentsView.initDot(binder, runView.findViewById(ViewIds.dot))

        binder.observe(commentVisibleGetter) {
            runView.findViewById<LinearLayout>(ViewIds.commentLayout).visibility = if (it) VISIBLE else GONE
        }

        // When shown, the text, background and colour come from the model's isPromote() at the
        // time this block runs. When hidden, the label becomes INVISIBLE, keeping its space, and
        // its last style is left unchanged.
        binder.observe(recommendGetter) {
            if (it) {
                runView.findViewById<TextView>(ViewIds.recommend).run {
                    visibility = VISIBLE
                    if ((viewModel.getModel() as ItemMomentsModel).isPromote()) {
                        runView.findViewById<TextView>(ViewIds.recommend).setText(R.string.promote)
                        runView.findViewById<TextView>(ViewIds.recommend).setBackgroundResource(R.drawable.bg_moments_promote)
                        runView.findViewById<TextView>(ViewIds.recommend).setTextColor(ResourceUtils.getColor(R.color.promote_color))
                    } else {
                        runView.findViewById<TextView>(ViewIds.recommend).setText(R.string.recommend)
                        runView.findViewById<TextView>(ViewIds.recommend).setBackgroundResource(R.drawable.bg_moments_recommend)
                        runView.findViewById<TextView>(ViewIds.recommend).setTextColor(ResourceUtils.getColor(R.color.recommend_color))
                    }
                }
            } else {
                runView.findViewById<TextView>(ViewIds.recommend).also {
                    it.visibility = INVISIBLE
                }
            }
        }

        // Hiding removes location and the distance row with GONE, but only makes the like,
        // comment-count and more rows INVISIBLE, so those keep their space. Showing restores the
        // four rows but does not touch location, whose visibility then depends on whichever of
        // this block and the location block ran last.
        binder.observe(hideDetailsGetter) {
            if (it) {
                runView.findViewById<TextView>(ViewIds.location).visibility = GONE
                runView.findViewById<LinearLayout>(ViewIds.distanceLayout).visibility = GONE
                runView.findViewById<LinearLayout>(ViewIds.likeLayout).visibility = INVISIBLE
                runView.findViewById<LinearLayout>(ViewIds.commentNumberLayout).visibility = INVISIBLE
                runView.findViewById<LinearLayout>(ViewIds.moreLayout).visibility = INVISIBLE
            } else {
                runView.findViewById<LinearLayout>(ViewIds.distanceLayout).visibility = VISIBLE
                runView.findViewById<LinearLayout>(ViewIds.likeLayout).visibility = VISIBLE
                runView.findViewById<LinearLayout>(ViewIds.commentNumberLayout).visibility = VISIBLE
                runView.findViewById<LinearLayout>(ViewIds.moreLayout).visibility = VISIBLE
            }
        }

        // The like icon's selected state and the like number's colour both follow this flag. The
        // number's text comes from the likeCount block, so two blocks style that one TextView.
        binder.observe(likedGetter) {
            runView.findViewById<ImageView>(ViewIds.likeImage).isSelected = it
            runView.findViewById<TextView>(ViewIds.likeNumber).setTextColor(ResourceUtils.getColor(if (it) R.color.c108 else R.color.c5))
        }

        binder.observe(playGetter) {
            runView.findViewById<ImageView>(ViewIds.play).visibility = if (it) VISIBLE else GONE
        }

        // Only the image of the more button changes here, switching between the delete and report
        // icons.
        binder.observe(isOwnGetter) {
            runView.findViewById<ImageView>(ViewIds.more).setImageResource(if (it) R.mipmap.ic_moment_delete else R.mipmap.ic_moment_report)
        }

        // Picks a layout by image count. With 0 images, all containers are hidden. With 1, the
        // square single layout is used. With 2, only the first row shows. With 3, both rows show
        // with the fourth slot INVISIBLE. With 4, every slot is filled. A list longer than four
        // matches no branch, so the containers keep the visibility a previous binding left.
        binder.observe(imagesGetter) {
            when (it.size) {
                0 -> {
                    runView.findViewById<SquareLayout>(ViewIds.singleImageLayout).visibility = GONE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout0).visibility = GONE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout1).visibility = GONE
                }
                1 -> {
                    runView.findViewById<SquareLayout>(ViewIds.singleImageLayout).visibility = VISIBLE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout0).visibility = GONE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout1).visibility = GONE
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.singleImage),
                            it.first()
                    ).apply {
                        this.loadingId()
                    }.display()
                }
                2 -> {
                    runView.findViewById<SquareLayout>(ViewIds.singleImageLayout).visibility = GONE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout0).visibility = VISIBLE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout1).visibility = GONE
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage0),
                            it[0]
                    ).apply {
                        this.loadingId()
                    }.display()
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage1),
                            it[1]
                    ).apply {
                        this.loadingId()
                    }.display()
                }
                3 -> {
                    runView.findViewById<SquareLayout>(ViewIds.singleImageLayout).visibility = GONE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout0).visibility = VISIBLE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout1).visibility = VISIBLE
                    // Slot 3 is made INVISIBLE rather than GONE, so its space in the second row is
                    // kept.
                    runView.findViewById<SquareImageView>(ViewIds.multiImage3).visibility = INVISIBLE
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage0),
                            it[0]
                    ).apply {
                        this.loadingId()
                    }.display()
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage1),
                            it[1]
                    ).apply {
                        this.loadingId()
                    }.display()
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage2),
                            it[2]
                    ).apply {
                        this.loadingId()
                    }.display()
                }
                4 -> {
                    runView.findViewById<SquareLayout>(ViewIds.singleImageLayout).visibility = GONE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout0).visibility = VISIBLE
                    runView.findViewById<LinearLayout>(ViewIds.multiImageLayout1).visibility = VISIBLE
                    // Slot 3 is set visible explicitly, because a previous three-image binding of
                    // the same views may have left it INVISIBLE.
                    runView.findViewById<SquareImageView>(ViewIds.multiImage3).visibility = VISIBLE
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage0),
                            it[0]
                    ).apply {
                        this.loadingId()
                    }.display()
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage1),
                            it[1]
                    ).apply {
                        this.loadingId()
                    }.display()
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage2),
                            it[2]
                    ).apply {
                        this.loadingId()
                    }.display()
                    GlideBuilder(
                            runView.findViewById<SquareImageView>(ViewIds.multiImage3),
                            it[3]
                    ).apply {
                        this.loadingId()
                    }.display()
                }
            }
        }

        binder.observe(commentsGetter) {
            // The comment list is handed whole to momentsView.bindComments, with the root view and
            // viewModel, instead of being split into child views here.
            momentsView.bindComments(runView, it, viewModel)
        }
        binder.observe(hashTagGetter) {
            // A tag that is empty or only "#" hides the view: "#" is empty after removePrefix and
            // becomes GONE, while "#cat" stays visible and keeps its "#". Only one leading "#" is
            // removed, so "##" stays visible.
            runView.findViewById<TextView>(ViewIds.hashTag).visibility = if (it.removePrefix("#").isEmpty()) GONE else VISIBLE
            runView.findViewById<TextView>(ViewIds.hashTag).text = it
        }

        binder.observe(recommendTipsGetter) {
            // INVISIBLE is used when false, so the tip icon keeps its space in the layout.
            runView.findViewById<ImageView>(ViewIds.recommendTips).visibility = if (it) VISIBLE else INVISIBLE
        }
    }
}
