/*
 * Shows a list of free-coin tasks loaded by a task-list request. When the user taps an unfinished
 * task, the task's type string selects an action: a share, opening a social page, or a
 * verification check before a share screen. Each completing path calls completeTask, either at
 * once, in a share callback, or later from onActivityResult using the task field stored at tap
 * time. A successful completion refreshes the user's coins, posts a TaskCompleted event and
 * shortly afterwards plays the coin animation in the embedded fragment. The click subscription and
 * every request are added to disposables.
 */
package com.ixbeno.ui.coin

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import com.adgvcxz.IModel
import com.adgvcxz.addTo
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.RecyclerItemViewModel
import com.adgvcxz.recyclerviewmodel.itemClicks
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.handleErrors
import com.torririx.base.util.extensions.toObservable
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.request.CompleteTask
import com.ixbeno.content.response.Task
import com.ixbeno.items.coin.ItemFreeCoinModel
import com.ixbeno.items.coin.ItemFreeCoinView
import com.ixbeno.items.coin.ItemFreeCoinViewModel
import com.ixbeno.network.request.TaskListRequest
import com.ixbeno.ui.base.BaseRequestListActivity
import com.ixbeno.ui.me.MeFragment
import com.ixbeno.utils.TaskCompleted
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.share.ShareHelper
import io.reactivex.Observable

class FreeCoinActivity : BaseRequestListActivity<Task>() {
    override val layoutId: Int = R.layout.ac_earn_free_coins
    /**
     * Request code passed when opening the social page for type "6"; onActivityResult matches it
     * to complete the stored task.
     */
    private val activityRequestCode = 1
    /**
     * Assigned only by a type "4" tap; onActivityResult reads it only after an isInitialized
     * check, since a result can arrive before any such tap.
     */
    private lateinit var task: ItemFreeCoinModel
    /**
     * Renames the generated getter for the JVM, because the property getter would otherwise share
     * its signature with the getAnimFragment method below.
     */
    @get:JvmName("animFragmentValue")
    private val animFragment : GetCoinsAnimFragment by lazy {
        supportFragmentManager.findFragmentById(R.id.ac_earn_free_coins_anim_fragment) as GetCoinsAnimFragment
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // ShareHelper gets every result first, before the null check below can return early.
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
        // A result delivered without an Intent never completes a task, even with RESULT_OK.
        if (data == null) return
        if (requestCode == activityRequestCode && resultCode == Activity.RESULT_OK) {
            if (::task.isInitialized) completeTask(task.id, task.type, task.coins)
        }
        // This request code leads to the same completion of the stored task as the one above.
        if (requestCode == 37 && resultCode == Activity.RESULT_OK) {
            if (::task.isInitialized) {
                completeTask(task.id, task.type, task.coins)
            }
        }
    }

    override fun createDataSource(): TaskListRequest {
        return TaskListRequest()
    }

    override fun createItem(position: Int, model: Task): Observable<out RecyclerItemViewModel<out IModel>> {
        // Each Task is wrapped in its own ItemFreeCoinViewModel, emitted as an observable for the
        // base list.
        return ItemFreeCoinViewModel(model).toObservable()
    }

    /**
     * Every row uses the same binder, whatever view model is passed.
     */
    override fun createItemBinder(viewModel: RecyclerItemViewModel<out IModel>) = ItemFreeCoinView()

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        supportActionBar?.title = ResourceUtils.getString(R.string.earn_free_coins)

    }

    override fun onAdapterReady(adapter: RecyclerAdapter) {
        super.onAdapterReady(adapter)
        adapter.itemClicks().subscribe {
            // The click index is used directly against the list's current items.
            val item = items[it].currentModel() as ItemFreeCoinModel
            // Taps on completed tasks are ignored, and a type string matching no branch below also
            // does nothing.
            if (!item.complete) {
                when (item.type) {
                    "4" -> {
                        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_about_icon)
                        ShareHelper.shareTwitter(this, bitmap, ResourceUtils.getString(R.string.have_you_tried_sudy))
                        // Stored so that the share result arriving in onActivityResult can
                        // complete this task.
                        task = item
                    }
                    "6" -> {
                        val uri = Uri.parse("https://twitter.com/examplesocial")
                        startActivityForResult(Intent(Intent.ACTION_VIEW, uri), activityRequestCode)
                        // Completion is requested right after launching, without waiting for the
                        // activity result.
                        completeTask(item.id, item.type, item.coins)
                    }
                    "5" -> {
                        try {
                            // getPackageInfo throws when the package is not installed, so the
                            // catch opens the web page instead; in both cases the task is
                            // completed afterwards.
                            packageManager.getPackageInfo("com.facebook.katana", 0)
                            val uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/exampleco")
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        } catch (e: Exception) {
                            val uri = Uri.parse("https://www.facebook.com/exampleco")
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                        }
                        completeTask(item.id, item.type, item.coins)
                    }
                    "3" -> {
                        // Here completion happens only inside the callback handed to
                        // shareFacebook.
                        ShareHelper.shareFacebook(this@FreeCoinActivity, "http://www.sampleapp.example") {
                            completeTask(item.id, item.type, item.coins)
                        }
                    }
                    "7" -> {
                        // With needCompleteDetail false the task completes directly; otherwise the
                        // certification check chooses between the share screen, opened with false,
                        // and an explanatory dialog, and no completion is requested in this
                        // branch.
                        if (item.needCompleteDetail) {
                            if (UserService.instance.isCertified()) {
                                com.ixbeno.ui.common.SociallyShareActivity.startActivity(this@FreeCoinActivity, false, item.coins)
                            } else {
                                MaterialDialog(this@FreeCoinActivity).show {
                                    message(R.string.you_are_being_voted_now_get_the_coins_after_being_voted_in)
                                    positiveButton(R.string.ok)
                                }
                            }
                        } else {
                            completeTask(item.id, item.type, item.coins)
                        }
                    }
                    "8" -> {
                        if (item.needCompleteDetail) {
                            showShareDialog(item)
                        } else {
                            completeTask(item.id, item.type, item.coins)
                        }

                    }
                }
            }
        }.addTo(disposables)
    }

    /**
     * Picks a path from the user's verification state: verified opens the share screen with true,
     * failed verification shows a message, a disabled flag of "1" offers a reveal button, an
     * unavailable state offers the upload screen, and any other state asks the user to wait. None
     * of these paths calls completeTask.
     */
    private fun showShareDialog(item: ItemFreeCoinModel) {
        if (UserService.instance.isBeautyVerified()) {
            com.ixbeno.ui.common.SociallyShareActivity.startActivity(this, true, item.coins)
        } else {
            if (UserService.instance.isVerifyFailed()) {
                MaterialDialog(this).show {
                    message(R.string.share_your_verification_after_the_pending_state)
                    positiveButton(R.string.ok)
                }
            } else {
                val stateInfo = UserService.instance.getStateInfo()
                // The literal is on the left, so a null stateInfo or a null field simply compares
                // unequal.
                if ("1" == stateInfo?.beauty_verify_is_disabled) {
                    MaterialDialog(this).show {
                        title(R.string.reveal_to_share)
                        message(R.string.share_your_verification_by)
                        positiveButton(R.string.reveal) {
                            if (!UserService.instance.isDaddy()) {
                                //用恰当的动作 打开 verify页面
                                if (UserService.instance.isDaddy()) {
                                    MeFragment.launcher.openDaddyVerification(this@FreeCoinActivity)
                                } else {
                                    MeFragment.launcher.openVerification(this@FreeCoinActivity)
                                }
                            }
                        }
                    }
                } else if (UserService.instance.isBeautyVerifyUnavailable()) {
                    MaterialDialog(this).show {
                        title(R.string.get_verification)
                        message(R.string.upload_your_verification_to_get_some_coins)
                        positiveButton(R.string.ok) {
                            //用恰当的动作 打开 verify页面
                            if (UserService.instance.isDaddy()) {
                                MeFragment.launcher.openDaddyVerification(this@FreeCoinActivity)
                            } else {
                                MeFragment.launcher.openVerification(this@FreeCoinActivity)
                            }
                        }
                        negativeButton(R.string.cancel)
                    }
                } else {
                    MaterialDialog(this).show {
                        title(R.string.get_verification)
                        message(R.string.share_your_verification_after_the_pending_state)
                        positiveButton(R.string.ok)
                    }
                }
            }
        }
    }

    private fun completeTask(taskId: String, type: String, coins: String) {
        var request = CompleteTask(taskId).request()
        // For example, a type "8" request is wrapped with loading, while a type "6" or "5" request
        // is sent bare.
        if (type == "3" || type == "4" || type == "7" || type == "8") {
            request = request.loading()
        } // the Facebook and Twitter tasks complete without a loading indicator
        // Registered with disposables, so an unfinished request is dropped along with the
        // activity's other subscriptions.
        request.handleErrors().subscribe {
            // Runs only on a successful response; with handleErrors covering failures, a failed
            // request triggers no refresh, event or animation.
            UserService.instance.refreshCoin()
            EventBus.post(TaskCompleted(taskId))
            // A value such as "+20" is shown as "20"; the animation starts 200 ms after success,
            // through the lazily resolved fragment.
            Handler().postDelayed({ getAnimFragment().showCoins(coins.removePrefix("+")) }, 200L)
        }.addTo(disposables)

    }

    private fun getAnimFragment() : GetCoinsAnimFragment {
        return animFragment
    }
}
