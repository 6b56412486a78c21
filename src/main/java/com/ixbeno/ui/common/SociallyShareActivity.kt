/*
 * Shows a verification or ranking result image with a share caption, and lets the user share it to
 * Instagram, Twitter or Facebook for a coin reward. initBinding fetches the detail, and loadImage
 * fills imageUrl and the caption fields that the share buttons read later. The Instagram and
 * Twitter buttons reload the image as a Bitmap through an Rx Observable before handing it to
 * ShareHelper. Each share path ends in requestCoins, which completes a task and plays the coins
 * animation. That animation plays after 200 ms, or waits for onStart when Instagram was the button
 * pressed.
 */
package com.ixbeno.ui.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.adgvcxz.addTo
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.torririx.base.util.ImageLoader
import com.torririx.base.util.extensions.EventBus
import com.torririx.base.util.extensions.ResourceUtils
import com.torririx.base.util.extensions.requestImagePermission
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.ViewIds
import com.ixbeno.content.request.CompleteTask
import com.ixbeno.content.request.GetCeritifyDetail
import com.ixbeno.content.request.GetVerifyDetail
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.ui.coin.GetCoinsAnimFragment
import com.ixbeno.utils.StorageManager
import com.ixbeno.utils.TaskCompleted
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.loading
import com.ixbeno.utils.share.ShareHelper
import com.ixbeno.widgets.SquareImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.jetbrains.anko.startActivity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SociallyShareActivity : EmptyActivity() {
    companion object {
        /**
         * Passes the flag and the coin amount as the "data" and "data1" extras, which the isVerify
         * and coinsValue lazies read back under the same keys.
         */
        fun startActivity(context: Context, isVerify: Boolean, coin: String = "10") {
            context.startActivity<SociallyShareActivity>("data" to isVerify, "data1" to coin)
        }
    }

    override val layoutId: Int = R.layout.ac_socially_share

    private val isVerify: Boolean by lazy { intent.getBooleanExtra("data", false) }
    /**
     * A missing or empty "data1" extra falls back to "10", so the coins animation always gets a
     * value.
     */
    private val coinsValue: String by lazy { (intent.getStringExtra("data1") ?: "").let { if (it.isNotEmpty()) it else "10" } }

    private lateinit var animFragment: GetCoinsAnimFragment

    /**
     * Checked by requestCoins before it completes the task.
     */
    private var isShre: Boolean = false
    private var imageUrl: String? = null
    private var userName: String? = null
    private var beatPercentage: Int = 0
    private var verifyTime: Long = 0
    private var facebookText: String? = null
    private var twitterText: String? = null
    private var isShareClick: Boolean = false
    private var isInstagram: Boolean = false
    /**
     * The share button last pressed; requestCoins compares its id to choose when the coins
     * animation plays.
     */
    private var clickView: View? = null

    override fun initBinding() {
        super.initBinding()
        // The verify path uses GetVerifyDetail and the other path uses GetCeritifyDetail, and each
        // stores different fields for loadImage to read.
        if (isVerify) {
            GetVerifyDetail()
                    .request(true)
                    .loading()
                    .subscribe {
                        // verifyTime must be set before loadImage runs, because loadImage formats
                        // the day and month from it.
                        verifyTime = it.verify_time.toLong()
                        loadImage(it.image_url)
                    }.addTo(disposables)
        } else {
            GetCeritifyDetail()
                    .request(true)
                    .loading()
                    .subscribe {
                        // userName holds the formatted spend time, not a name, and loadImage and
                        // drawInstagramImage insert it into the ranking captions.
                        userName = formatDuration(it.spend_time.toInt())
                        beatPercentage = it.beat_percentage.toInt()
                        loadImage(it.image_url)
                    }.addTo(disposables)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to ShareHelper first; a RESULT_OK carrying data also grants coins,
        // as long as isShareClick is false.
        ShareHelper.handleActivityResult(requestCode, resultCode, data)
        if ((resultCode == Activity.RESULT_OK && data != null) && !isShareClick) {
            requestCoins()
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Runs when the screen is destroyed, after the share flows have finished with their files.
        StorageManager.cleanExpiredFiles()
    }

    override fun onStart() {
        super.onStart()
        // isInstagram is left true by requestCoins after an Instagram share, so the animation
        // plays when the user comes back to this screen. The flag is cleared first so it plays
        // only once.
        if (isInstagram) {
            isInstagram = false
            Handler().postDelayed({ animFragment.showCoins(coinsValue.removePrefix("+")) }, 200)
        }
    }

    private fun requestCoins() {
        if (!isShre) {
            // Task id "8" is used for verification shares and "7" for ranking shares.
            val taskId = if (isVerify) "8" else "7"
            CompleteTask(taskId)
                    .request(true)
                    .subscribe {
                        // The Instagram branch below keeps this true, which defers the animation
                        // to onStart, and every other button clears it and posts the animation
                        // itself. removePrefix turns "+20" into "20", for example.
                        isInstagram = true
                        UserService.instance.refreshCoin()
                        EventBus.post(TaskCompleted(taskId))
                        if (clickView != null && clickView?.id == R.id.ac_socially_share_instagram) {
                            isInstagram = true
                        } else {
                            isInstagram = false
                            Handler().postDelayed({ animFragment.showCoins(coinsValue.removePrefix("+")) }, 200)
                        }
                    }.addTo(disposables)
        }
    }

    fun onSuccess() {
        requestCoins()
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives h = 1, m = (3725 -
     * 3600) / 60 = 2 and s = 3725 % 60 = 5, so the result is "1h/2min/5s".
     */
    private fun formatDuration(duration: Int): String {
        val h = duration / 3600
        val m = (duration - h * 3600) / 60
        val s = duration % 60
        return "${h.toString()}h/${m}min/${s}s"
    }

    /**
     * Shows the image in the square view with a default error image, keeps the url for the share
     * buttons, and builds the on-screen caption plus facebookText and twitterText.
     */
    private fun loadImage(url: String) {
        val glideBuilder = GlideBuilder(findViewById<SquareImageView>(ViewIds.ac_socially_share_image), url)
        glideBuilder.error(R.mipmap.imgdefault_sudy_corner)
        glideBuilder.load()
        imageUrl = url
        if (isVerify) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = verifyTime
            // Calendar.MONTH is zero-based, so it indexes the months array directly, with January
            // at 0.
            val month = ResourceUtils.getStringArray(R.array.months)[calendar[Calendar.MONTH]]
            val day = calendar[Calendar.DAY_OF_MONTH]

            // For verification, the user's isDaddy state chooses between the income and beauty
            // string sets for both the screen text and the shared text.
            val contentRes = if (UserService.instance.isDaddy()) R.string.income_verify_share else R.string.beauty_verify_share
            val instagramRes = if (UserService.instance.isDaddy()) R.string.income_verify_share_i else R.string.beauty_verify_share_i
            findViewById<TextView>(ViewIds.ac_socially_share_content).text = String.format(getString(contentRes), day, month)
            facebookText = String.format(getString(instagramRes), day, month)
            // Verification shares use the same text for Twitter as for Facebook.
            twitterText = facebookText
        } else {
            //Ranking
            val rankContentRes = R.string.get_in_share
            val contentString = String.format(getString(rankContentRes), userName, beatPercentage)
            val builder = SpannableString(contentString)
            val intoColor = ResourceUtils.getColor(R.color.c1)
            // The name is matched with a space on each side and the percentage with a trailing
            // "%". For example, 85 gives "85%", and both matches are colored c1.
            var intoColorStr = " $userName "
            builder.setSpan(ForegroundColorSpan(intoColor), contentString.indexOf(intoColorStr), contentString.indexOf(intoColorStr) + intoColorStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            intoColorStr = "$beatPercentage%"
            builder.setSpan(ForegroundColorSpan(intoColor), contentString.indexOf(intoColorStr), contentString.indexOf(intoColorStr) + intoColorStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            facebookText = String.format(getString(R.string.get_in_share_i_facebook), userName, beatPercentage)
            twitterText = String.format(getString(R.string.get_in_share_i_twitter), userName, beatPercentage)
            findViewById<TextView>(ViewIds.ac_socially_share_content).text = builder
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        // All three buttons clear isInstagram and record the pressed view before sharing, so
        // requestCoins reads the latest button.
        findViewById<ImageView>(ViewIds.ac_socially_share_instagram).setOnClickListener {
            isInstagram = false
            clickView = it
            // Wraps the Glide bitmap load in an Observable: onResourceReady emits the bitmap and
            // completes, while onLoadCleared completes without emitting, so no share happens. The
            // memory cache is skipped, so a fresh bitmap is decoded.
            Observable.create<Bitmap> { emitter ->
                ImageLoader.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .skipMemoryCache(true)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                                emitter.onComplete()
                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                emitter.onNext(resource)
                                emitter.onComplete()
                            }
                        })
            }.requestImagePermission(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { ShareHelper.shareInstagram(this, drawInstagramImage(it)) { onSuccess() } }
                    .addTo(disposables)
        }
        findViewById<ImageView>(ViewIds.ac_socially_share_twitter).setOnClickListener {
            isInstagram = false
            clickView = it
            Observable.create<Bitmap> { emitter ->
                ImageLoader.with(this)
                        .asBitmap()
                        .load(imageUrl)
                        .skipMemoryCache(true)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                                emitter.onComplete()
                            }

                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                emitter.onNext(resource)
                                emitter.onComplete()
                            }
                        })
            }.requestImagePermission(this)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { ShareHelper.shareTwitter(this, it, twitterText ?: "");onSuccess() }
                    .addTo(disposables)
        }

        findViewById<ImageView>(ViewIds.ac_socially_share_facebook).setOnClickListener {
            isInstagram = false
            clickView = it
            // Facebook shares a fixed link with an empty callback and needs no bitmap, so
            // onSuccess is called directly.
            ShareHelper.shareFacebook(this, "http://www.socialapp.example") {}
            onSuccess()
        }

        // animFragment is lateinit, so it must be assigned here before onStart or the delayed
        // coins callbacks use it.
        animFragment = supportFragmentManager.findFragmentById(R.id.ac_socially_share_anim_fragment) as GetCoinsAnimFragment
    }

    private fun drawInstagramImage(bitmap: Bitmap): Bitmap {
        // The output is a 612-pixel square, and instagram_bg is drawn unscaled at the origin.
        val bgSize = 612
        //Get instagram background
        val bgBitmap = Bitmap.createBitmap(bgSize, bgSize, Bitmap.Config.ARGB_8888)
        val mCanvas = Canvas(bgBitmap)
        mCanvas.drawBitmap(BitmapFactory.decodeResource(resources, R.mipmap.instagram_bg), 0f, 0f, Paint())

        //Draw the avatar in the picture
        val drawImageSize = 256f
        val headBitmap = bitmap
        val mMatrix = Matrix()
        // Scales each axis on its own to 256, so the aspect ratio is not kept. For example, a
        // 512×1024 image scales by 0.5 and 0.25.
        mMatrix.postScale(drawImageSize / headBitmap.width, drawImageSize / headBitmap.height) //Zoom the avatar to the desired size
        val mBitmapResize = Bitmap.createBitmap(headBitmap, 0, 0, headBitmap.width, headBitmap.height, mMatrix, true)
        val mBitmapShader = BitmapShader(mBitmapResize, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        val mBitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mMatrix.reset()
        // The shader is shifted by (178, 86) so the resized image sits under the circle centred at
        // (306, 214) with radius 128. Because 178 + 128 = 306, that is the horizontal middle of
        // the 612-pixel canvas.
        mMatrix.postTranslate(178f, 86f)
        mBitmapShader.setLocalMatrix(mMatrix)
        mBitmapPaint.setShader(mBitmapShader)
        mCanvas.drawCircle((drawImageSize / 2 + 178), drawImageSize / 2 + 86, drawImageSize / 2, mBitmapPaint)

        //Draw avatar border
        if (!isVerify || !UserService.instance.isDaddy()) {
            val mPaint = Paint()
            mPaint.isAntiAlias = true
            mPaint.strokeWidth = 6.0f
            mPaint.style = Paint.Style.STROKE
            mPaint.color = Color.parseColor("#40FFFFFF")

            val mPath = Path()
            // A radius of 125 with a 6-pixel stroke covers radii 122 to 128, so the ring stays
            // inside the avatar's edge.
            mPath.addCircle((178 + drawImageSize / 2), drawImageSize / 2 + 86, drawImageSize / 2 - 3, Path.Direction.CCW)
            mCanvas.drawPath(mPath, mPaint)
        }

        //Draw text
        if (isVerify) { //Verify
            val contentPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FAKE_BOLD_TEXT_FLAG)
            contentPaint.textSize = 30f
            contentPaint.color = ResourceUtils.getColor(R.color.c6)
            // The date is formatted with Locale.US. Its x position (612 - width) / 2 centres it,
            // and y 400 is the text baseline.
            val content = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(verifyTime)
            val contentWidth = contentPaint.measureText(content)
            mCanvas.drawText(content, (bgSize - contentWidth) / 2, 400f, contentPaint)


            val signatureTextPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            signatureTextPaint.textSize = 30f
            signatureTextPaint.color = ResourceUtils.getColor(R.color.c6)
            var signatureContent = getString(R.string.beauty_verification_owner)
            if (UserService.instance.isDaddy()) {
                signatureContent = getString(R.string.income_verification_owner)
            }
            val signatureWidth = signatureTextPaint.measureText(signatureContent)
            // The signature line is centred the same way, 50 pixels below the date.
            mCanvas.drawText(signatureContent, (bgSize - signatureWidth) / 2, 450f, signatureTextPaint)
        } else {
            val contentString = String.format(getString(R.string.share_vote_in_instagram), userName, beatPercentage)
            val builder = SpannableString(contentString)
            val intoColor = ResourceUtils.getColor(R.color.c1)
            var intoColorStr = " $userName "
            builder.setSpan(ForegroundColorSpan(intoColor), contentString.indexOf(intoColorStr), contentString.indexOf(intoColorStr) + intoColorStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            intoColorStr = "$beatPercentage%"
            builder.setSpan(ForegroundColorSpan(intoColor), contentString.indexOf(intoColorStr), contentString.indexOf(intoColorStr) + intoColorStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Render the styled text through a TextView's drawing cache onto the canvas
            val tv = TextView(this)
            tv.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, 26f)
            tv.setTextColor(ResourceUtils.getColor(R.color.c6))
            tv.text = builder
            tv.setLineSpacing(0f, 1.2f)
            tv.gravity = Gravity.CENTER
            // The TextView is laid out at 480×100 by hand because it is never attached to a
            // window. Drawing it at x 66 centres it, since 66 + 480 + 66 = 612.
            tv.layout(0, 0, 480, 100)
            tv.buildDrawingCache()
            val viewBitmap = tv.drawingCache
            // The cached bitmap is taken before the cache is disabled, and only then drawn onto
            // the canvas.
            tv.isDrawingCacheEnabled = false
            mCanvas.drawBitmap(viewBitmap, 66f, 400f, Paint())

        }
        return bgBitmap
    }
}
