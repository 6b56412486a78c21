/*
 * Shows a full-screen, swipeable preview of the image paths stored in the companion list before
 * launch, opening at the index passed in the Intent. A PagerAdapter builds one zoomable page per
 * path in viewModel.currentModel().paths, and each page change is sent back to the view model as a
 * SetIndex action. initBinding mirrors the model's checked flag into the checkbox and its selected
 * count into the apply button, while tapping the checkbox row toggles the current path in the
 * picker's shared selection. Bus subscriptions close the screen on CloseEvent and show a top
 * message on OverCountEvent, and all of them are disposed in onDestroy.
 */
package com.torririx.picker

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.adgvcxz.addTo
import com.adgvcxz.toBind
import com.andrognito.flashbar.Flashbar
import com.torririx.base.util.extensions.ResourceUtils
import io.reactivex.disposables.CompositeDisposable
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import java.io.File

class ImagePreviewActivity : AppCompatActivity() {

    /**
     * Holds the binding and bus subscriptions so that onDestroy can dispose them together.
     */
    val disposables by lazy { CompositeDisposable() }
    /**
     * Built on first access from a copy of imagePaths and the index extra, which defaults to 0, so
     * imagePaths must be filled before this activity starts.
     */
    private val viewModel: PreviewViewModel by lazy {
        PreviewViewModel(imagePaths.toList(), intent.getIntExtra(INDEX, 0))
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Translucent status bar
        if (Build.VERSION.SDK_INT in 19..20) {
            // On API 19 and 20 the status bar is made translucent through a window flag, and API
            // 21 and later clear that flag again below.
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true)
        }
        if (Build.VERSION.SDK_INT >= 19) {
            // These flags let the layout extend behind the status bar, so the preview can fill the
            // screen.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= 21) {
            // The translucent flag is cleared because statusBarColor has no effect while that flag
            // is set.
            setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
            window.statusBarColor = Color.TRANSPARENT
        }

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview)

        findViewById<TextView>(R.id.apply).setTextColor(ImagePicker.instance.tintColor)
        findViewById<TextView>(R.id.back).setTextColor(ImagePicker.instance.dividerColor)

        findViewById<TextView>(R.id.back).setOnClickListener { finish() }
        // Apply does nothing with an empty selection, and the count binding also disables the
        // button in that case.
        findViewById<TextView>(R.id.apply).setOnClickListener {
            if (ImagePicker.instance.selectedPaths.isNotEmpty()) {
                ImagePicker.instance.finishSelection()
            }
        }

        findViewById<PreviewViewPager>(R.id.viewPager).adapter = object : PagerAdapter() {

            override fun getCount(): Int = viewModel.currentModel().paths.size

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                // Each page object is its inflated view, so an identity check is enough.
                return view == obj
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                // The view is inflated without a parent and is added to the container by hand
                // below.
                val view = LayoutInflater.from(this@ImagePreviewActivity).inflate(R.layout.item_picker_image_preview, null)
                val uri = Uri.fromFile(File(viewModel.currentModel().paths[position]))
                val imageView = view.findViewById<ImageViewTouch>(R.id.imageView).apply {
                    setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
                }

                // The measured image size is passed to the loader, and if no previewLoader is set
                // the page keeps an empty image view.
                val size = ImageSizeHelper.getImageSize(uri, this@ImagePreviewActivity)
                ImagePicker.instance.previewLoader?.invoke(imageView, uri, size.x, size.y, false)

                container.addView(view)
                return view
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }


        }

        findViewById<PreviewViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Reports the newly shown page so the view model can update its index.
                viewModel.action.onNext(SetIndex(position))
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })

        initBinding()

        // Only the shared selection changes here, and the checkbox state comes back through the
        // checked binding.
        findViewById<InterceptRelativeLayout>(R.id.checkBoxLayout).setOnClickListener {
            val list = viewModel.currentModel().paths
            val url = list[findViewById<PreviewViewPager>(R.id.viewPager).currentItem]
            if (ImagePicker.instance.selectedPaths.contains(url)) {
                ImagePicker.instance.removeSelected(url)
            } else {
                ImagePicker.instance.addSelected(url)
            }
        }

        // This is set after the listener is registered. For example, index 3 fires
        // onPageSelected(3) and sends SetIndex(3), while index 0 fires nothing because the view
        // model already starts at 0.
        findViewById<PreviewViewPager>(R.id.viewPager).currentItem = intent.getIntExtra(INDEX, 0)
    }

    fun initBinding() {
        viewModel.toBind {
            section<Boolean> {
                // distinctUntilChanged touches the checkbox only when the flag actually changes.
                filter { distinctUntilChanged() }
                item {
                    value { checked }
                    behavior {
                        findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = it
                    }
                }
            }
            section<Int> {
                filter { distinctUntilChanged() }
                item {
                    value { selectedCount }
                    behavior {
                        // A count of 0 or less shows the default label, disables the button and
                        // uses tintColor. A count of 2 shows button_apply formatted with 2,
                        // enables the button and uses selectedColor.
                        if (it <= 0) {
                            findViewById<TextView>(R.id.apply).setText(R.string.button_apply_default)
                            findViewById<TextView>(R.id.apply).isEnabled = false
                            findViewById<TextView>(R.id.apply).setTextColor(ImagePicker.instance.tintColor)
                        } else {
                            findViewById<TextView>(R.id.apply).text = String.format(getString(R.string.button_apply), it)
                            findViewById<TextView>(R.id.apply).isEnabled = true
                            findViewById<TextView>(R.id.apply).setTextColor(ImagePicker.instance.selectedColor)
                        }
                    }
                }
            }
        }.addTo(disposables)

        // Any CloseEvent on the bus finishes this screen.
        RxBus.eventsOf(CloseEvent::class.java).subscribe { finish() }.addTo(disposables)

        // The warning is shown only while this activity is resumed and only in multi-pick mode.
        RxBus.eventsOf(OverCountEvent::class.java)
                .filter { resumed && !ImagePicker.instance.isSinglePick }
                .subscribe {
                    val f = Flashbar.Builder(this).apply {
                        gravity(Flashbar.Gravity.TOP)
                        duration(1500)
                        castShadow(false)
                        backgroundColor(ImagePicker.instance.messageColor)
                        // The message is formatted with the picker's maxCount.
                        message(String.format(ResourceUtils.getString(R.string.error_over_count), ImagePicker.instance.maxCount))
                    }
                    f.build().show()
                }.addTo(disposables)
    }

    /**
     * Sets bits with OR or removes them with an AND mask, then assigns the attributes back so the
     * window applies the change.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win = window
        val winParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        win.attributes = winParams
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        // The path list is cleared only when finishing, so a recreated instance, for which
        // isFinishing is false, can still read it.
        if (isFinishing) {
            imagePaths = emptyList()
        }
    }

    /**
     * True between onResume and onPause, and used to filter the over-count message.
     */
    private var resumed: Boolean = false

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    companion object {

        /**
         * Callers fill this before calling start, because only the index travels in the Intent.
         * onDestroy resets it to an empty list when the activity is finishing.
         */
        var imagePaths: List<String> = emptyList()

        /**
         * Only the index is put in the Intent, so callers must set imagePaths before calling this.
         */
        fun start(context: Context, index: Int) {
            val intent = Intent(context, ImagePreviewActivity::class.java)
            intent.putExtra(INDEX, index)
            context.startActivity(intent)
        }

        /**
         * Extra key written by start and read both by the viewModel initializer and by onCreate.
         */
        private const val INDEX = "index"

    }


}
