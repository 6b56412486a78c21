// Stand-in for uCrop (com.yalantis.ucrop) 2.2.x, not served by the registry.
// Plain: start() opens UCropActivity (this stand-in's), which hands the image back uncropped, copied to
// the destination Uri, with RESULT_OK under REQUEST_CROP. The options are accepted and not applied.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    fun withAspectRatio(x: Float, y: Float) = this

    fun withMaxResultSize(width: Int, height: Int) = this

    fun withOptions(options: Options) = this

    fun start(activity: Activity) = activity.startActivityForResult(getIntent(activity), REQUEST_CROP)

    @Suppress("DEPRECATION")
    fun start(context: Context, fragment: Fragment) = fragment.startActivityForResult(getIntent(context), REQUEST_CROP)

    private fun getIntent(context: Context) = Intent(context, UCropActivity::class.java)
        .putExtra(EXTRA_INPUT_URI, source)
        .putExtra(EXTRA_OUTPUT_URI, destination)

    class Options {
        fun setToolbarColor(color: Int) {}
        fun setStatusBarColor(color: Int) {}
        fun setActiveWidgetColor(color: Int) {}
        fun setToolbarWidgetColor(color: Int) {}
        fun setMaxBitmapSize(maxBitmapSize: Int) {}
    }

    companion object {
        const val REQUEST_CROP = 69
        const val EXTRA_ERROR = "com.yalantis.ucrop.Error"
        internal const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        internal const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"

        @JvmStatic
        fun of(source: Uri, destination: Uri) = UCrop(source, destination)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getOutput(intent: Intent): Uri? = intent.getParcelableExtra(EXTRA_OUTPUT_URI)
    }
}

/** The crop screen: no cropping UI; it copies the source image to the destination and returns at once. */
class UCropActivity : Activity() {
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = intent.getParcelableExtra<Uri>(UCrop.EXTRA_INPUT_URI)!!
        val output = intent.getParcelableExtra<Uri>(UCrop.EXTRA_OUTPUT_URI)!!
        try {
            contentResolver.openInputStream(input)!!.use { from ->
                contentResolver.openOutputStream(output)!!.use { from.copyTo(it) }
            }
            setResult(RESULT_OK, Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output))
        } catch (e: Exception) {
            setResult(RESULT_CANCELED, Intent().putExtra(UCrop.EXTRA_ERROR, e))
        }
        finish()
    }
}
