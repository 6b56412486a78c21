/*
 * Binds a moments list row to its view model in a RecyclerView-model adapter: selectors registered
 * on viewHolder.disposables write the content, name, link title, like count, position and comments
 * into the row, and a shared bind lambda handles the remaining fields. Every click listener reads
 * viewModel.currentModel() when it is tapped, so it acts on the latest model and not on the one
 * seen at bind time. The companion's helpers decide where a tap goes: openProfile and
 * openCommentProfile apply role and anonymity rules, and openMoment opens a link, a video or the
 * image viewer. showComment renders one comment row, and bindComments uses it for up to three
 * rows.
 */
package com.ixbeno.items.moments

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.adgvcxz.recyclerviewmodel.ItemViewHolder
import com.torririx.base.util.ErrorMessage
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.bindSelector
import com.torririx.base.util.extensions.observe
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.items.profile.ItemProfileAvatarView
import com.ixbeno.ui.common.UserProfileActivity
import com.ixbeno.ui.common.VideoPlayActivity
import com.ixbeno.utils.ClickItemMomentsAnchor
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.goToViewImages
import com.ixbeno.utils.ex.isSudy
import com.ixbeno.widgets.SquareImageView
import com.ixbeno.items.moments.AnyItemMomentsViewModel as BaseItemMomentsViewModel
import com.torririx.base.util.extensions.ModelScope

/**
 * Generic over the model T and its view model M. The activity is passed to MomentsHelper for
 * likes, menus and comment checks.
 */
open class ItemMomentsView<T : ItemMomentsModel, M : com.ixbeno.items.moments.BaseItemMomentsViewModel<T>>(val activity: Activity) : com.adgvcxz.recyclerviewmodel.IDefaultView<M> {

  override val layoutId = R.layout.item_social_moments

  /**
   * Runs on every bind of a recycled holder. It registers the selectors first and then assigns
   * every click listener again, which replaces the listeners left from the previous item.
   */
  override fun bind(viewHolder: ItemViewHolder, viewModel: M, index: Int) {
    val itemView = viewHolder.itemView
    // Each bindSelector pairs a selector over the model with a callback that writes the selected
    // value into one view of this row.
    viewModel.observe(viewHolder.disposables) {
      bindSelector(ContentSelector, { content: String ->
        itemView.findViewById<TextView>(ViewIds.content).text = content
      })
      bindSelector(NameSelector, { name: String ->
        itemView.findViewById<TextView>(ViewIds.name).text = name
      })
      bindSelector(LinkSelector, { linkTitle: String ->
        itemView.findViewById<TextView>(ViewIds.linkTitle).text = linkTitle
      })
      bindSelector(CountSelector, { likeNumber: Int ->
        itemView.findViewById<TextView>(ViewIds.likeNumber).text = likeNumber.toString()
      })
      bindSelector(PositionSelector, { position: Int ->
        itemView.findViewById<TextView>(ViewIds.position).text = position.toString()
      })
      // Any change to the comment list goes through bindComments, which redraws all three comment
      // rows together.
      bindSelector({ comments }, { comments: List<ItemMomentsCommentModel> ->
        bindComments(itemView, comments, viewModel)
      })
      // At runtime M must be an ItemMomentsViewModel and the scope an ItemMomentsModelScope, or
      // these casts throw. The lambda is typed only against the base moments types.
      @Suppress("UNCHECKED_CAST")
      ItemMomentsBindLambda(itemView, this@ItemMomentsView as ItemMomentsView<ItemMomentsModel, ItemMomentsViewModel>,
          viewModel as ItemMomentsViewModel, viewHolder, index)(this as ItemMomentsModelScope)
    }
    // The avatar opens the owner's profile only when openProfile's role rule allows it. Otherwise
    // an error message is posted.
    itemView.findViewById<ImageView>(ViewIds.avatar).setOnClickListener {
      openProfile(it.context, viewModel.currentModel())
    }
    // Image taps pass the tapped slot, 0 to 3, to openMoment, which uses it as the starting page
    // in the image viewer. The single image always starts at 0.
    itemView.findViewById<SquareImageView>(ViewIds.singleImage).setOnClickListener {
      openMoment(itemView, viewModel.currentModel(), 0)
    }
    itemView.findViewById<SquareImageView>(ViewIds.multiImage0).setOnClickListener {
      openMoment(itemView, viewModel.currentModel(), 0)
    }
    itemView.findViewById<SquareImageView>(ViewIds.multiImage1).setOnClickListener {
      openMoment(itemView, viewModel.currentModel(), 1)
    }
    itemView.findViewById<SquareImageView>(ViewIds.multiImage2).setOnClickListener {
      openMoment(itemView, viewModel.currentModel(), 2)
    }
    itemView.findViewById<SquareImageView>(ViewIds.multiImage3).setOnClickListener {
      openMoment(itemView, viewModel.currentModel(), 3)
    }
    // Indexes comments directly. This relies on bindComments hiding every row whose comment does
    // not exist, so a hidden avatar cannot be tapped.
    itemView.findViewById<ImageView>(ViewIds.commentAvatar0).setOnClickListener {
      openCommentProfile(itemView.context, viewModel.currentModel().comments[0])
    }
    itemView.findViewById<ImageView>(ViewIds.commentAvatar1).setOnClickListener {
      openCommentProfile(itemView.context, viewModel.currentModel().comments[1])
    }
    itemView.findViewById<ImageView>(ViewIds.commentAvatar2).setOnClickListener {
      openCommentProfile(itemView.context, viewModel.currentModel().comments[2])
    }
    itemView.findViewById<LinearLayout>(ViewIds.commentNumberLayout).setOnClickListener {
      // Passes an empty name and true (a comment on the moment; replyComment opens the tapped
      // comment's menu instead). The posted anchor carries the model, the adapter index and the like/comment bar.
      MomentsHelper.instance.checkComment(activity, viewModel.currentModel().momentsOwnerId, "", true) {
        EventBus.post(ClickItemMomentsAnchor(viewModel.currentModel(), index, itemView.findViewById<LinearLayout>(ViewIds.likeCommentLayout)))
      }
    }
    // Comment rows go through replyComment with their row position. For example, row 1 uses
    // comments[1].
    itemView.findViewById<LinearLayout>(ViewIds.commentLayout0).setOnClickListener {
      replyComment(itemView, viewModel, index, 0)
    }
    itemView.findViewById<LinearLayout>(ViewIds.commentLayout1).setOnClickListener {
      replyComment(itemView, viewModel, index, 1)
    }
    itemView.findViewById<LinearLayout>(ViewIds.commentLayout2).setOnClickListener {
      replyComment(itemView, viewModel, index, 2)
    }
    // Like and more both act on the current model through the MomentsHelper instance.
    itemView.findViewById<LinearLayout>(ViewIds.likeLayout).setOnClickListener {
      MomentsHelper.instance.like(activity, viewModel.currentModel())
    }
    itemView.findViewById<LinearLayout>(ViewIds.moreLayout).setOnClickListener {
      MomentsHelper.instance.showMore(activity, viewModel.currentModel())
    }
  }

  /**
   * Looks up the tapped comment by row position in the current model. It hands that comment, the
   * adapter index and the row's commentLayout, used as the anchor, to clickItemComment.
   */
  private fun replyComment(itemView: View, viewModel: M, index: Int, position: Int) {
    val comment = viewModel.currentModel().comments[position]
    MomentsHelper.clickItemComment(activity, viewModel.currentModel(), comment, index, itemView.findViewById<LinearLayout>(ViewIds.commentLayout))
  }

  /**
   * Open for subclasses. The dot view follows the image count: one image gives GONE, three give
   * VISIBLE, and zero gives GONE.
   */
  open fun initDot(viewModelBuilder: ModelScope<T>, view: View) {
    viewModelBuilder.bindSelector({ imageUrls.size }, { count: Int ->
      view.visibility = if (count > 1) View.VISIBLE else View.GONE
    })
  }

  // Fills the three comment rows, hiding the rows without a comment
  open fun bindComments(view: View, comments: List<ItemMomentsCommentModel>, viewModel: M) {
    // Each branch must set GONE explicitly. showComment makes rows VISIBLE, and recycled rows keep
    // that state, so a row from an earlier item with more comments would otherwise stay on screen.
    if (comments.isNotEmpty()) {
      val comment = comments.first()
      showComment(viewModel.currentModel(), comment,
          view.findViewById<LinearLayout>(ViewIds.commentLayout0),
          view.findViewById<TextView>(ViewIds.commentName0),
          view.findViewById<ImageView>(ViewIds.commentAvatar0),
          view.findViewById<TextView>(ViewIds.commentContent0))
    } else {
      view.findViewById<LinearLayout>(ViewIds.commentLayout0).visibility = View.GONE
    }
    // For example, two comments show rows 0 and 1 and hide row 2, and an empty list hides all
    // three.
    if (comments.size > 1) {
      val comment = comments[1]
      showComment(viewModel.currentModel(), comment,
          view.findViewById<LinearLayout>(ViewIds.commentLayout1),
          view.findViewById<TextView>(ViewIds.commentName1),
          view.findViewById<ImageView>(ViewIds.commentAvatar1),
          view.findViewById<TextView>(ViewIds.commentContent1))
    } else {
      view.findViewById<LinearLayout>(ViewIds.commentLayout1).visibility = View.GONE
    }
    if (comments.size > 2) {
      val comment = comments[2]
      showComment(viewModel.currentModel(), comment,
          view.findViewById<LinearLayout>(ViewIds.commentLayout2),
          view.findViewById<TextView>(ViewIds.commentName2),
          view.findViewById<ImageView>(ViewIds.commentAvatar2),
          view.findViewById<TextView>(ViewIds.commentContent2))
    } else {
      view.findViewById<LinearLayout>(ViewIds.commentLayout2).visibility = View.GONE
    }
  }

    /**
     * Likes the wrapped view model's model, using the anchor's context. The model is cast to
     * ItemMomentsModel.
     */
    private inner class MomentsOptionClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        position: Int

    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            MomentsHelper.instance.like(anchor.context, baseModel.model as ItemMomentsModel)
        }
    }
    /**
     * Opens the more menu for the wrapped model, using the anchor's context.
     */
    private inner class MomentsShareClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        position: Int
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            MomentsHelper.instance.showMoreMenu(anchor.context,baseModel.model as ItemMomentsModel)
        }
    }
    /**
     * Opens the comment menu for the first comment, with the stored position and the anchor's
     * commentLayout. The model must hold at least one comment.
     */
    private inner class CommentOneClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            MomentsHelper.instance.showCommentMenu(
                activity,
                baseModel.model as ItemMomentsModel,
                (baseModel.model as ItemMomentsModel).getComments().get(0),
                position,
                anchor.findViewById<LinearLayout>(ViewIds.commentLayout)
            )
        }
    }
    /**
     * Same as CommentOneClickListener but for the second comment, so the model needs at least two
     * comments.
     */
    private inner class CommentTwoClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            MomentsHelper.instance.showCommentMenu(
                activity,
                baseModel.model as ItemMomentsModel,
                (baseModel.model as ItemMomentsModel).getComments().get(1),
                position,
                anchor.findViewById<LinearLayout>(ViewIds.commentLayout)
            )
        }
    }
    /**
     * Same as CommentOneClickListener but for the third comment, so the model needs at least three
     * comments.
     */
    private inner class CommentThreeClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            MomentsHelper.instance.showCommentMenu(
                activity,
                baseModel.model as ItemMomentsModel,
                (baseModel.model as ItemMomentsModel).getComments().get(2),
                position,
                anchor.findViewById<LinearLayout>(ViewIds.commentLayout)
            )
        }
    }
    /**
     * Opens the moment at image 0 from the anchor view, as the single-image tap does.
     */
    private inner class ImagePreviewClickListener(
        private val anchor: View,
        private val baseModel: BaseItemMomentsViewModel,
        holder: ItemViewHolder,
        position: Int
    ) : View.OnClickListener  {
        override fun onClick(v: View?) = openMoment(anchor,baseModel.model as ItemMomentsModel,0)
    }

  companion object {
    /**
     * Does nothing when no user is signed in.
     */
    fun <T : ItemMomentsModel> openProfile(context: Context, model: T) {
      UserService.user?.let {
        // Users of the same role cannot see each other, except themselves and official accounts
        if (it.user_id == model.momentsOwnerId
            || model.momentsOwnerId.isSudy()
            || (UserService.isDaddy xor model.ownerIsDaddy)) {
          UserProfileActivity.start(context, model.momentsOwnerId)
        } else {
          // Example: a daddy viewer and a daddy owner give true xor true, which is false. The
          // branch is blocked and the daddy message is posted.
          if (UserService.isDaddy) {
            EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.daddy_cannot_see_me)))
          } else {
            EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.baby_cannot_see_me)))
          }
        }
      }
    }

    /**
     * Does nothing without a signed-in user. Precedence is link first, then video, then images.
     */
    fun <T : ItemMomentsModel> openMoment(view: View, viewModel: T, index: Int) {
      UserService.user?.let {
        if (viewModel.isLink) {
          val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(
                if (viewModel.linkUrl.startsWith("http")) viewModel.linkUrl
                else "http://" + viewModel.linkUrl)
          }
          view.context.startActivity(intent)
        } else if (viewModel.hasVideo) {
          // The owner, or anyone once the video is unlocked, plays it directly. Everyone else goes
          // through requestSecret.
          if (UserService.user?.user_id == viewModel.momentsOwnerId || viewModel.videoUnlocked) {
            VideoPlayActivity.Launcher.start(view.context, viewModel.videoUrl, "")
          } else {
            ItemProfileAvatarView.requestSecret(view.context, viewModel.momentsOwnerId, viewModel.videoUrl)
          }
        } else {
          // A single url uses the singleImage view. Any other count trims the four multi views
          // with subList: three urls use views 0 to 2, and no urls give an empty list. This branch
          // assumes at most four urls.
          if (viewModel.imageUrls.size == 1) {
            view.context.goToViewImages(viewModel.imageUrls,
                listOf(view.findViewById<SquareImageView>(ViewIds.singleImage)),
                0)
          } else {
            view.context.goToViewImages(viewModel.imageUrls,
                listOf(view.findViewById<SquareImageView>(ViewIds.multiImage0),
                    view.findViewById<SquareImageView>(ViewIds.multiImage1),
                    view.findViewById<SquareImageView>(ViewIds.multiImage2),
                    view.findViewById<SquareImageView>(ViewIds.multiImage3)).subList(0, viewModel.imageUrls.size),
                index)
          }
        }
      }
    }

    /**
     * Blocks the profile when the commenter is someone else and is anonymous, or is the anonymous
     * writer of the moment. Any other case opens the commenter's profile.
     */
    fun openCommentProfile(context: Context, comment: ItemMomentsCommentModel) {
      UserService.user?.let {
        if (it.user_id != comment.userId
            && (comment.isAnonymous
            || comment.isWriter && comment.writerIsAnonymous)) {
          // Example: an anonymous writer's comment is blocked silently, with no message. A plain
          // anonymous comment posts the role-specific error.
          if (!comment.isWriter || !comment.writerIsAnonymous) {
            if (UserService.isDaddy) {
              EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.daddy_cannot_see_me)))
            } else {
              EventBus.post(ErrorMessage(ResourceUtils.getString(R.string.baby_cannot_see_me)))
            }
          }
        } else {
          UserProfileActivity.start(context, comment.userId)
        }
      }
    }

    @SuppressLint("SetTextI18n")
    fun <T : ItemMomentsModel> showComment(model: T,
        comment: ItemMomentsCommentModel,
        layout: View,
        name: TextView,
        avatar: ImageView,
        content: TextView) {
      val momentsOwnerComment = comment.userId == model.momentsOwnerId
      layout.visibility = View.VISIBLE
      name.text = comment.username
      // Loads the commenter avatar cropped to a circle, with the default circle photo as
      // placeholder and on error.
      GlideBuilder(avatar, comment.avatar).apply {
        setErrorRes(R.mipmap.ic_default_photo_circle)
        setPlaceholderRes(R.mipmap.ic_default_photo_circle)
        setCircleCrop()
        into()
      }
      SpannableStringBuilder().apply {
        // Replies start with the highlighted name of the user replied to
        if (comment.toUserId.isNotEmpty() && comment.toUserName.isNotEmpty()) {
          // The colour span covers the @ plus the name. For example, the name Ann gives a length
          // of 3 + 1 = 4 characters, which spans all of "@Ann". The reply prefix is added only
          // when both the reply id and the reply name are non-empty.
          SpannableString("@${comment.toUserName}").also {
            it.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.c1)),
                0,
                comment.toUserName.length + 1,
                0)
            append(it).append(" ")
          }
        }
        append(comment.content)
      }.also {
        content.text = it
      }
    }
  }

}
