/*
 * Shows a swipeable, zoomable gallery of image paths passed in the launching intent, opening at a
 * given index and optionally offering deletion. start packs the paths, the start index and the
 * delete flag into extras, which the lazy fields and initView read back. The pager adapter builds
 * one inflated page per path, and the page-change listener keeps currentPosition in step with the
 * visible page. Confirming delete posts the current index on the EventBus and closes the screen,
 * so the removal itself is left to whoever listens for DeleteImageEvent.
 */
package com.ixbeno.ui.common

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.afollestad.materialdialogs.MaterialDialog
import com.torririx.base.util.extensions.EventBus
import com.sudy.les.R
import com.ixbeno.ui.base.ActivityPresenter
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.base.BaseViewModel
import com.ixbeno.utils.DeleteImageEvent
import com.ixbeno.utils.ex.GlideBuilder
import com.ixbeno.utils.ex.Scale
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import kotlinx.android.synthetic.main.ac_post_moment_preview.*
import org.jetbrains.anko.startActivity

class ImageViewActivity : BaseActivity<BaseViewModel, ActivityPresenter>() {

    companion object {
        val launcher get() = this

        /**
         * Paths travel as a String array under "data", the start index under "data1" and the
         * delete flag under "data2"; these keys must match the reads in the fields and in
         * initView.
         */
        fun start(context: Context, paths: List<String>, position: Int, showDelete: Boolean) {
            context.startActivity<ImageViewActivity>(
                    "data" to paths.toTypedArray(),
                    "data1" to position,
                    "data2" to showDelete
            )
        }
    }
    override val layoutId: Int
        get() = R.layout.ac_post_moment_preview

    override val viewModel: BaseViewModel = BaseViewModel()
    private val images by lazy { intent.getStringArrayExtra("data") }
    private val showDelete by lazy { intent.getBooleanExtra("data2", false) }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The delete item is inflated only when the launcher set the flag, so without it there is
        // nothing for onOptionsItemSelected to match.
        if (showDelete) menuInflater.inflate(R.menu.menu_delete, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private var currentPosition = 0
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_delete) {
            var dialog = MaterialDialog(this).apply {
                message(R.string.sure_to_delete)
                // The delete action sits in the dialog's negative slot and cancel sits in the
                // positive one; the event carries currentPosition, the page showing when the user
                // confirms.
                negativeButton(R.string.delete) {
                    EventBus += DeleteImageEvent(currentPosition)
                    finish()
                }
                positiveButton(R.string.cancel)
            }
            dialog.show()
        }
        return super.onOptionsItemSelected(item)
    }
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        viewPager.adapter = object : PagerAdapter() {
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                // Each page object is the very view added in instantiateItem, which is also why
                // isViewFromObject can compare by equality.
                container.removeView(obj as View)
            }

            override fun getCount(): Int {
                return images.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                var view = LayoutInflater.from(this@ImageViewActivity).inflate(R.layout.item_picker_image_preview, null)
                val imageView = view.findViewById<ImageViewTouch>(R.id.imageView)!!.apply {
                    displayType = ImageViewTouchBase.DisplayType.FIT_IF_BIGGER
                }
                // Each page loads its own path, scaled to fit, into a zoomable view that shrinks
                // only images larger than the view.
                var builder = GlideBuilder(imageView, images[position])
                builder.setScale(Scale.FIT)
                builder.display()
                container.addView(view)
                return view
            }

            override fun isViewFromObject(view: View, obj: Any) = view == obj
        }
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
        // The start index is applied after the listener is attached, and currentPosition is set
        // directly so it holds the right value even if no page-selected callback fires for the
        // initial item.
        currentPosition = intent.getIntExtra("data1", 0)
        viewPager.currentItem = currentPosition
    }
}
