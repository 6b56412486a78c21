/*
 * Shows a paged list of moments, either those of one user or those under one hashtag topic,
 * depending on the extras passed to Launcher.start. The base list activity calls the overridden
 * hooks: createDataSource picks the request, createItem and createItemBinder build each row, and
 * transformMutation turns deleted-moment and blocked-user events into row removals. Comment
 * replies share state in momentsModel and commentModel: click events set them, the send button
 * reads them, and closing the keyboard clears them. The same cached list on disk is rewritten
 * whenever rows are removed, so it stays in step with what the screen shows.
 */
package com.ixbeno.ui.common

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager

import com.adgvcxz.IModel
import com.adgvcxz.IMutation
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.IView
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.RecyclerModel
import com.adgvcxz.recyclerviewmodel.Refresh
import com.adgvcxz.recyclerviewmodel.RemoveData
import com.google.gson.Gson
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.response.Moments
import com.ixbeno.content.response.Topic
import com.ixbeno.items.moments.ItemMomentsCommentModel
import com.ixbeno.items.moments.ItemMomentsModel
import com.ixbeno.items.moments.ItemMomentsView
import com.ixbeno.items.moments.createMomentsItemViewModel
import com.ixbeno.network.AesCipher
import com.ixbeno.network.base.BaseListRequest
import com.ixbeno.network.base.BaseRequest
import com.ixbeno.network.request.TopicListRequest
import com.ixbeno.network.request.moments.TopicMomentsRequest
import com.ixbeno.network.request.moments.UserMomentsRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.ui.base.RequestListViewModel as BaseRequestListViewModel
import com.ixbeno.network.base.ListLoader
import com.ixbeno.items.moments.MomentsItemView
import com.ixbeno.utils.BlockUserEvent
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.ClickItemMomentsCommentModel
import com.ixbeno.utils.ClickItemMomentsModelComment
import com.ixbeno.utils.MomentsDeletedEvent
import com.ixbeno.utils.MomentsHelper
import com.ixbeno.utils.ParameterizedTypeImpl
import com.ixbeno.utils.PostMoments
import com.ixbeno.utils.TakePhotoHelper
import com.ixbeno.utils.ex.addPrefix
import com.ixbeno.utils.ex.showKeyboard
import com.torririx.base.util.extensions.dp
import com.torririx.base.util.extensions.resColor
import com.torririx.base.util.extensions.resString
import com.torririx.base.util.extensions.toEvents
import com.torririx.base.util.extensions.toObservable
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.io.File
import java.io.FileInputStream
import java.lang.reflect.Type
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_my_moments.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

import org.jetbrains.anko.startActivity

import top.defaults.drawabletoolbox.DrawableBuilder

/**
 * “用戶”或“#”列表
 */
class UserMomentsActivity : BaseRequestListActivity<Moments>() {
    /**
     * Packs the arguments into the extras "data", "data1" and "data2", which the lazy properties
     * below read back. The hashtag is passed through addPrefix("#") before it is stored.
     */
    companion object Launcher {
        /**
         * @param userId 用戶id，不為空時，顯示的是指定用戶的momenst
         */
        fun start(context : Context, userId : String = "", hashTag : String = "",
                  hashTagId : String = "") {
            // Throws IllegalArgumentException unless a user id is given or both hashtag fields are
            // given. For example, start(context, hashTag = "x") with no hashTagId fails here.
            require(userId != "" || (hashTag != "" && hashTagId != ""))
            context.startActivity<UserMomentsActivity>(
                    "data" to userId, "data1" to hashTag.addPrefix("#"), "data2" to hashTagId)
        }
    }
    override val layoutId: Int = R.layout.activity_my_moments
    /**
     * Together with commentModel, this holds the target of the reply being typed. A null
     * commentModel with a set momentsModel means the reply goes to the moment itself.
     */
    private var momentsModel: ItemMomentsModel ? = null
    private var commentModel : ItemMomentsCommentModel ? = null
    /**
     * Launcher.start always supplies all three extras, so within this class an empty string stands
     * for "not given".
     */
    private val userId by lazy { intent.getStringExtra("data") }
    private val hashTag by lazy { intent.getStringExtra("data1") }
    private val hashTagId by lazy { intent.getStringExtra("data2") }

    private fun subscribeCommentClicks() {
        // When the keyboard closes, the comment bar hides at once. The input text, hint and reply
        // targets are reset 200 ms later, so the send handler can still read them during that
        // window.
        KeyboardVisibilityEvent.setEventListener(this) { isOpen ->
            if (!isOpen) {
                Handler().postDelayed({
                    edit.setText("")
                    edit.hint = resString(R.string.tap_a_comment)
                    momentsModel = null
                    commentModel = null
                }, 200)
            }
            editLayout.visibility = if (isOpen) View.VISIBLE else View.GONE
        }
        // A tap on a moment's comment action targets the moment itself, so any earlier comment
        // target is cleared.
        ClickItemMomentsModelComment::class.java.toEvents()
                .filter { isActive() }
                .subscribe { event ->
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    momentsModel = event.model
                    commentModel = null
                    editLayout.visibility = View.VISIBLE
                    showKeyboard(edit)
                    edit?.hint = resString(R.string.tap_a_comment)
                    // The offset places the tapped view's bottom 56dp above the list's bottom
                    // edge. For example, with a height of 1200, 56dp at 168 px and view.bottom at
                    // 300, the offset is 1200 - 168 - 300 = 732. The height is read when the
                    // runnable runs, 400 ms after the keyboard was requested.
                    Handler().postDelayed({
                        layoutManager.scrollToPositionWithOffset(event.position,
                                -dp(56).toInt() - event.view.bottom + recyclerView.height)
                    }, 400)
                }.addTo(disposables)
        // throttleFirst drops repeat taps that arrive within 200 ms of the first one. It emits on
        // RxJava's computation scheduler, so observeOn brings the view work back to the main
        // thread.
        ClickItemMomentsCommentModel::class.java.toEvents()
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .filter { isActive() }
                .subscribe { event ->
                    momentsModel = event.momentsModel
                    commentModel = event.commentModel
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    editLayout.visibility = View.VISIBLE
                    showKeyboard(edit)
                    // Shows whose comment is being answered; the send handler passes that
                    // comment's userId along.
                    edit?.hint = "@" + event.commentModel.nickname
                    Handler().postDelayed({
                        layoutManager.scrollToPositionWithOffset(event.position,
                                -dp(56).toInt() - event.offset + recyclerView.height)
                    }, 400)
                }.addTo(disposables)
    }

    /**
     * On a page without a hashtag, both permissions are requested before any photos are picked.
     * The checkCanPost filter suppresses the result when posting is not allowed. Only a granted
     * result and a non-empty photo selection open PostMomentsActivity.
     */
    private fun postMoments() {
        if (hashTag == "") {
            RxPermissions(this)
                    .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                    .filter { MomentsHelper.checkCanPost(this) }
                    .subscribe {
                        if (it) {
                            val helper = TakePhotoHelper(this)
                            UserService.prepareTakePhoto()
                            helper.choosePhotos(4, true) { photos ->
                                if (photos.isNotEmpty()) {
                                    PostMomentsActivity.start(this, photos)
                                }
                            }
                        }
                    }.addTo(disposables)
        } else if (MomentsHelper.checkCanPost(this)) {
            // A hashtag page opens the composer with no photos but with the hashtag and its id
            // preset, and it does not ask for permissions.
            PostMomentsActivity.start(this, emptyList(), hashTag, hashTagId)
        }
    }

    override fun initBinding() {
        super.initBinding()
        subscribeCommentClicks()
        // Only the signed-in user's own page listens for PostMoments events. It reloads by pushing
        // Refresh into the list view model's action stream.
        if (UserService.currentUser?.user_id == userId) {
            PostMoments::class.java.toEvents().subscribe {
                (listAdapter.viewModel as BaseRequestListViewModel<*>).action.onNext(Refresh)
            }.addTo(disposables)
        }
    }

    override fun getNoDataTextId(): Int {
        // The order matters: the signed-in user's own page wins over the hashtag case, and any
        // other page falls back to the base text.
        return if (UserService.currentUser?.user_id == userId) {
            R.string.share_your_spotlight_here
        } else if (hashTag != "") {
            R.string.no_moment
        } else {
            super.getNoDataTextId()
        }
    }

    override fun getNoDataImageId(): Int {
        return if (hashTag != "") R.mipmap.pic_moments_hashtag else super.getNoDataImageId()
    }

    override fun createDataSource(): ListLoader<Moments> {
        // A non-empty userId always selects the user request. Otherwise the topic request is built
        // from hashTagId.
        val request: BaseListRequest<Moments> = if (userId != "") {
            UserMomentsRequest(userId)
        } else {
            TopicMomentsRequest(hashTagId)
        }
        return request
    }

    /**
     * Both streams look up the current rows at the moment the event arrives and map each match to
     * one RemoveData mutation. The merged stream is handed to the base list view model.
     */
    override fun transformMutation(): Observable<IMutation> {
        val delete = MomentsDeletedEvent::class.java.toEvents().flatMap { event ->
            val items = ((listAdapter.viewModel as BaseRequestListViewModel<*>).currentModel() as RecyclerModel).items
            // Collects the positions of the rows whose moment id matches the event. For example,
            // rows [match, other, match] give [0, 2]. Rows that are not ItemMomentsModel never
            // match.
            val indices = items.map { it.currentModel() }
                    .mapIndexed { index, model ->
                        index to (model is ItemMomentsModel && event.model.momentId == model.momentId)
                    }
                    .filter { it.second }
                    .map { it.first }
            // The cache used here always belongs to UserMomentsRequest built from this page's
            // userId. The file name is the md5 of the cache's api, or a random UUID when md5 gives
            // null. A random name never exists, so in that case the list starts out empty.
            if (indices.isNotEmpty()) {
                // Drop the deleted moment from the locally cached list as well
                val cache = UserMomentsRequest(userId).cache
                val list: MutableList<Moments> = if (cache != null) {
                    var cached: List<Moments>? = null
                    val dir = CacheFileStore.cacheDir(cache.dirName)
                    val fileName = CacheFileStore.md5(cache.api) ?: UUID.randomUUID().toString()
                    val file = File(dir, fileName)
                    try {
                        if (file.exists()) {
                            // The buffer is sized from available(), and the bytes are filled by a
                            // single read call.
                            val bytes = FileInputStream(file).use { stream ->
                                ByteArray(stream.available()).also { stream.read(it) }
                            }
                            // Gson needs the full generic type so that each element is built as a
                            // Moments rather than as a map.
                            val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(Moments::class.java))
                            val gson = Gson()
                            val decrypted = AesCipher(CacheFileStore.secretKey, CacheFileStore.iv).decrypt(bytes)
                            cached = gson.fromJson<List<Moments>>(String(decrypted, Charsets.UTF_8), type)
                        }
                    } catch (e: Exception) {
                        if (file.exists()) {
                            file.delete()
                        }
                        e.printStackTrace()
                    }
                    cached?.toMutableList() ?: ArrayList()
                } else {
                    ArrayList()
                }
                list.removeAll { moment -> moment.moment_id == event.model.momentId }
                // Saving happens even when the file was missing or unreadable, so the cache is
                // then replaced by whatever remains in the list, which may be empty.
                UserMomentsRequest(userId).cache?.save(list)
                RemoveData(indices).toObservable()
            } else {
                // When no row matches, nothing is emitted and the cache file is not touched.
                Observable.empty<RemoveData>()
            }
        }
        // Works the same way as the delete stream, but every row and every cached moment by the
        // blocked user is removed, not just one moment.
        val block = BlockUserEvent::class.java.toEvents().flatMap { event ->
            val items = ((listAdapter.viewModel as BaseRequestListViewModel<*>).currentModel() as RecyclerModel).items
            val indices = items.map { it.currentModel() }
                    .mapIndexed { index, model ->
                        index to (model is ItemMomentsModel && event.userId == model.userId)
                    }
                    .filter { it.second }
                    .map { it.first }
            if (indices.isNotEmpty()) {
                // Drop the blocked user's moments from the locally cached list as well
                val cache = UserMomentsRequest(userId).cache
                val list: MutableList<Moments> = if (cache != null) {
                    var cached: List<Moments>? = null
                    val dir = CacheFileStore.cacheDir(cache.dirName)
                    val fileName = CacheFileStore.md5(cache.api) ?: UUID.randomUUID().toString()
                    val file = File(dir, fileName)
                    try {
                        if (file.exists()) {
                            val bytes = FileInputStream(file).use { stream ->
                                ByteArray(stream.available()).also { stream.read(it) }
                            }
                            val type = ParameterizedTypeImpl(List::class.java, arrayOf<Type>(Moments::class.java))
                            val gson = Gson()
                            val decrypted = AesCipher(CacheFileStore.secretKey, CacheFileStore.iv).decrypt(bytes)
                            cached = gson.fromJson<List<Moments>>(String(decrypted, Charsets.UTF_8), type)
                        }
                    } catch (e: Exception) {
                        if (file.exists()) {
                            file.delete()
                        }
                        e.printStackTrace()
                    }
                    cached?.toMutableList() ?: ArrayList()
                } else {
                    ArrayList()
                }
                list.removeAll { moment -> moment.user_id == event.userId }
                UserMomentsRequest(userId).cache?.save(list)
                RemoveData(indices).toObservable()
            } else {
                Observable.empty<RemoveData>()
            }
        }
        // Deletions and blocks are interleaved in arrival order. Neither stream affects the other.
        return Observable.merge<IMutation>(delete, block)
    }

    override fun createItem(position: Int, model: Moments): Observable<RecyclerItemViewModel<out IModel>> {
        return createMomentsItemViewModel(model).toObservable<RecyclerItemViewModel<out IModel>>()
    }

    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>): IView<*, *> {
        // The topic flag is set only on hashtag pages.
        return MomentsItemView(this, false, topic = hashTag != "")
    }

    /**
     * The page runs in one of three modes. The signed-in user's own page gets the camera button
     * and the "my moment" title. A hashtag page shows the tag in the custom toolbar title. Any
     * other user's page hides the camera button.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        if (UserService.currentUser?.user_id == userId) {
            cameraLayout.setOnClickListener { postMoments() }
            supportActionBar?.setTitle(R.string.my_moment)
        } else if (hashTag != "") {
            supportActionBar?.title = ""
            findViewById<TextView>(R.id.toolbarTitle).text = hashTag
            val request: BaseListRequest<Topic> = TopicListRequest()
            // Posting with the hashtag preselected is only offered for known topics
            val success: (List<Topic>) -> Unit = { topics ->
                if (topics.map { it.topic_id }.contains(hashTagId)) {
                    cameraLayout.setOnClickListener { postMoments() }
                } else {
                    cameraLayout.setOnClickListener {
                        if (MomentsHelper.checkCanPost(this)) {
                            PostMomentsActivity.start(this, emptyList())
                        }
                    }
                }
            }
            // A non-empty cached topic list is used directly; otherwise it is fetched. The
            // subscription is added to this activity's disposables.
            if (request.cachedList.isNotEmpty()) {
                success(request.cachedList)
            } else {
                request.requestList().subscribe(success).addTo(disposables)
            }
        } else {
            supportActionBar?.setTitle(R.string.moments)
            cameraLayout.visibility = View.GONE
        }
        send?.setOnClickListener {
            val model = momentsModel
            val comment = commentModel
            val content = edit?.text.toString()
            // Nothing is sent without a moment target and some text. A reply to the moment itself
            // passes an empty string as the comment author id.
            if (model != null && content.isNotEmpty()) {
                MomentsHelper.sendComment(this, model.momentId, model.userId, comment?.userId ?: "", content)
            }
        }
        // The send button stays hidden until the input holds at least one character. The watcher
        // below keeps it in step with every edit.
        send?.isVisible = false
        edit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                send?.isVisible = editable!!.isNotEmpty()
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Only acts on ACTION_DOWN while an EditText has focus. The raw screen coordinates are
     * compared with the comment bar's global visible rect, so taps inside the bar keep the
     * keyboard open. A tap outside closes it, which in turn fires the keyboard listener that hides
     * the bar and clears the reply state.
     */
    override fun hideKeyboardOnTouchOutside(event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val focusView = currentFocus
            if (focusView is EditText) {
                // Hide the keyboard when touching outside the comment box
                val rect = Rect()
                editLayout.getGlobalVisibleRect(rect)
                if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                    focusView.clearFocus()
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                            .hideSoftInputFromWindow(focusView.windowToken, 0)
                }
            }
        }
    }

    override fun initMenuText(view: TextView?) {
        // On hashtag pages the menu text becomes a rounded "post" button, 110dp by 40dp, that runs
        // postMoments. Every other page keeps the base behaviour.
        if (hashTag != "") {
            if (view != null) {
                view.text = resString(R.string.post)
                view.setTextColor(resColor(R.color.c4))
                val layoutParams = view.layoutParams as ViewGroup.LayoutParams
                layoutParams.width = dp(110).toInt()
                layoutParams.height = dp(40).toInt()
                view.layoutParams = layoutParams
                val builder = DrawableBuilder()
                builder.solidColor(resColor(R.color.c1))
                builder.rounded()
                view.background = builder.build()
                view.visibility = View.VISIBLE
                view.setOnClickListener { postMoments() }
            }
        } else {
            super.initMenuText(view)
        }
    }

}
