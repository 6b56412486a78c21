/*
 * Lets the user edit a search filter (online period, age range, distance, location and contact
 * flag) and saves it when the submit menu item is pressed. Slider and click callbacks turn user
 * input into actions on the view model, and bindings redraw the labels from its state. On submit,
 * the previously saved filter is read back from an encrypted cache file. The current state is
 * saved and a filter-change event is posted only if the two differ.
 */
package com.ixbeno.ui.find

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adgvcxz.toEvents
import com.adgvcxz.addTo
import com.adgvcxz.bindTo
import com.adgvcxz.recyclerviewmodel.RecyclerAdapter
import com.adgvcxz.recyclerviewmodel.itemClicks
import com.adgvcxz.recyclerviewmodel.Refresh
import com.google.gson.Gson
import com.torririx.base.util.extensions.bind
import com.torririx.base.util.extensions.bindModel
import com.torririx.base.util.extensions.postEvent
import com.torririx.base.util.extensions.resColor
import com.torririx.base.util.extensions.resId
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.sudy.les.R
import com.ixbeno.UserService
import com.ixbeno.content.other.SudyFilterModel
import com.ixbeno.items.find.filter.ItemFilterLocationView
import com.ixbeno.items.find.filter.ItemFilterLocationViewModel
import com.ixbeno.network.AesCipher
import com.ixbeno.ui.base.BaseActivity
import com.ixbeno.ui.common.ChooseAddressActivity
import com.ixbeno.utils.AddressSelectedEvent
import com.ixbeno.utils.CacheFileStore
import com.ixbeno.utils.FilterChangeEvent as FilterChangedEvent
import com.ixbeno.utils.FilterContact
import com.ixbeno.utils.ResponseCache
import com.ixbeno.utils.SetDistance
import com.ixbeno.utils.SetMaxAge
import com.ixbeno.utils.SetMinAge
import com.ixbeno.utils.SetOnline
import com.ixbeno.utils.SudyAddress
import com.ixbeno.widgets.RangeSlider
import com.ixbeno.widgets.SingleRangeSlider
import io.reactivex.Observable
import kotlinx.android.synthetic.main.activity_new_sudy_filter.*
import java.io.File
import java.io.FileInputStream
import java.util.UUID

class FindFilterActivity : BaseActivity<FindFilterViewModel, FindFilterModel>(),
        RangeSlider.RangeChangeListener, SingleRangeSlider.SingleRangeChangeListener {
    /**
     * Index i of this array is the tag for the view at index i of onlineView, so both arrays must
     * keep the same order and length.
     */
    private val onlineTag = arrayOf("", "0", "1", "3", "4", "5")
    /**
     * Filled in initView, so anything that reads it, such as the click merge in initBinding, needs
     * initView to have run first.
     */
    private lateinit var onlineView: Array<TextView>


    override val layoutId: Int get() = R.layout.activity_new_sudy_filter
    override val viewModel = FindFilterViewModel()

    override fun initBinding() {
        viewModel.bindModel(disposables) {
            bind({ cityName }, {
                locationText.text = if (isEmpty()) resId(R.string.all) else this
            })
            bind({ minAge }, {
                minAge.text = toString()
            })
            bind({ maxAge }, {
                maxAge.text = toString()
            })
            // With the slider at its maximum of 100, the distance is 100 * 10 + 10 = 1010 km, so
            // the right end of the slider always shows as 1000km+.
            bind({ distance }, {
                // Above 1000 km only the open-ended maximum is shown
                if (this > 1000) {
                    minDistance.visibility = View.GONE
                    line.visibility = View.GONE
                    maxDistance.text = "1000km+"
                } else {
                    minDistance.visibility = View.VISIBLE
                    line.visibility = View.VISIBLE
                    maxDistance.text = "${this}km"
                }
            })
            // indexOf gives -1 when the model's online value is not one of the tags, and in that
            // case the current highlight is left as it is.
            bind({ onlineTag.indexOf(online) }, {
                if (this >= 0) {
                    // Every view is first reset to the normal colour and weight, so that only the
                    // selected one ends up highlighted.
                    onlineView.forEach {
                        it.setTextColor(resColor(R.color.c4))
                        it.paint.isFakeBoldText = false
                    }
                    onlineView[this].apply {
                        setTextColor(resColor(R.color.c1))
                        paint.isFakeBoldText = true
                    }
                }
            })
        }

        viewModel.toEvents {
            section {
                // Clicks on the location row open the address picker.
                observable { clicks() }
                actionItem {
                    view = locationLayout
                    action {
                        ChooseAddressActivity.start(this@FindFilterActivity, true)
                    }
                }
            }
        }.addTo(disposables)

        // Each view's clicks are mapped to that view's index and then to its tag. Clicking the
        // third view, for example, sends SetOnline with onlineTag[2].
        val online = Observable.merge(onlineView.mapIndexed { index, view -> view.clicks().map { index } }).map { SetOnline(onlineTag[it]) }
        online.bindTo(viewModel.action).addTo(disposables)

        // Starts loading the horizontal country list that initView attaches to the adapter.
        viewModel.countryList.action.onNext(Refresh)
    }



    /**
     * Only delegates; this screen reads no result from here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.ac_edit_info_photo, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_ac_edit_info_photo_submit) {
            // The cache is keyed by the current user id.
            val cache = ResponseCache.forUser(UserService.user?.user_id)
            // Load the previously saved filter from the encrypted cache file
            var filter: SudyFilterModel? = null
            val directory = cache.directory
            val name = cache.name
            val dir = CacheFileStore.directoryOf(directory)
            // When no stored file name exists, a random name is used. It goes through the same
            // exists check, so the saved filter then stays null.
            val fileName = CacheFileStore.fileNameOf(name) ?: UUID.randomUUID().toString()
            val file = File(dir, fileName)
            try {
                if (file.exists()) {
                    FileInputStream(file).use { stream ->
                        val bytes = ByteArray(stream.available())
                        stream.read(bytes)
                        val decrypted = AesCipher(CacheFileStore.cipherKey, CacheFileStore.cipherIv).decrypt(bytes)
                        filter = Gson().fromJson(String(decrypted, Charsets.UTF_8), SudyFilterModel::class.java)
                    }
                }
            } catch (e: Exception) {
                CacheFileStore.remove(directory, name)
                e.printStackTrace()
            }
            val model = filter ?: SudyFilterModel()
            val submit = SudyFilterModel(
                viewModel.currentModel().online,
                viewModel.currentModel().country,
                viewModel.currentModel().state,
                viewModel.currentModel().city,
                viewModel.currentModel().minAge,
                viewModel.currentModel().maxAge,
                viewModel.currentModel().distance,
                if (viewModel.currentModel().contact) "1" else "0"
            )
            // Saving and notifying happen only when the new filter does not equal the stored one,
            // so submitting an unchanged filter only closes the screen.
            if (model != submit) {
                cache.save(submit)
                // The change event is posted 300 ms later on a new Handler, after finish() has
                // already been called.
                Handler().postDelayed({
                    postEvent(FilterChangedEvent)
                }, 300)
            }
            finish()
        }
        // The call falls through to super for every item, including after submit.
        return super.onOptionsItemSelected(item)
    }

    override fun initView(savedInstanceState: Bundle?) {
        supportActionBar?.setTitle(resId(R.string.filter))
        toolbar.setNavigationIcon(R.mipmap.ic_editprofile_back)
        onlineView = arrayOf(onlineAll, online3h, online1d, online7d, online15d, online30d)
        // The slider counts from age 18. Ages 25 to 40 give positions 7 and 22, and the listener
        // callbacks add 18 back.
        rangeSlider.setRange(viewModel.currentModel().minAge - 18, viewModel.currentModel().maxAge - 18)
        rangeSlider.setOnRangeChangeListener(this)
        // Positions 0 to 100 map to 10 km up to 1010 km through onProgressChanged.
        distanceSlider.setMax(100)
        // A stored distance of 520 km puts the thumb at (520 - 10) / 10 = 51, the inverse of onProgressChanged.
        distanceSlider.setSecondProgress((viewModel.currentModel().distance - 10) / 10)
        distanceSlider.setOnRangeChangeListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        val adapter = RecyclerAdapter(viewModel.countryList) { ItemFilterLocationView() }
        recyclerView.adapter = adapter
        // A clicked position is looked up in the country list's current items, and only location
        // items go on. Each one posts an address event that carries just its country, with state
        // and city left empty.
        adapter.itemClicks()
                .map {
                    viewModel.countryList.currentModel().items[it]
                }
                .ofType(ItemFilterLocationViewModel::class.java)
                .doOnNext {
                    postEvent(AddressSelectedEvent(SudyAddress("", "", it.currentModel().country)))
                }.subscribe()
                .addTo(disposables)

        // The contact option is shown only when UserService.isDaddy is true.
        contactLayout.visibility = if (!UserService.isDaddy) View.GONE else View.VISIBLE
        contactSwitch.isChecked = viewModel.currentModel().contact
        // skipInitialValue drops the value emitted on subscription, so setting isChecked just
        // above sends no action and only user toggles send FilterContact.
        contactSwitch.checkedChanges().skipInitialValue().map { FilterContact(it) }
                .bindTo(viewModel.action)
                .addTo(disposables)
    }

    override fun onFirstProgressChanged(progress: Int) {
        // Adds back the offset of 18 taken away in initView. Position 7, for example, becomes age
        // 25.
        viewModel.action.onNext(SetMinAge(progress + 18))
    }

    override fun onDragFinished() {
    }

    override fun onSecondProgressChanged(progress: Int) {
        viewModel.action.onNext(SetMaxAge(progress + 18))
    }

    // Each slider step is 10 km
    override fun onProgressChanged(progress: Int) {
        viewModel.action.onNext(SetDistance(progress * 10 + 10))
    }

}
