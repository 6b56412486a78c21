/*
 * Shows a Google map in one of two modes, chosen by the boolean "data" extra: it either marks a
 * given point or lets the user pick a location by panning and then submit it from the menu.
 * onCreate adds the map fragment and asks for the map, whose callback arrives later in onMapReady.
 * The menu is captured in onCreateOptionsMenu and inflated again in onMapReady, so the submit item
 * appears whichever callback runs first. On submit, the camera's centre, a static-map URL and an
 * optional geocoded address are wrapped in a MapLocation, passed to send, and the screen closes.
 */
package com.ixbeno.ui.common

import android.content.Context
import android.location.Geocoder
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.torririx.base.util.extensions.send
import com.torririx.base.util.extensions.string
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.sudy.les.R
import com.ixbeno.ui.base.EmptyActivity
import com.ixbeno.utils.MapLocation
import com.ixbeno.utils.ex.x5Key
import com.ixbeno.utils.ex.x5Value
import kotlinx.android.synthetic.main.ac_map.*
import org.jetbrains.anko.startActivity

class MapActivity : EmptyActivity(), OnMapReadyCallback {
    companion object Launcher {
        fun startChooseLocation(context: Context) {
            context.startActivity<MapActivity>("data" to true)
        }

        /**
         * The parameters come as longitude then latitude, but latitude is stored under "data1" and
         * longitude under "data2".
         */
        fun startWithLocation(context: Context, longitude: Double, latitude: Double) {
            context.startActivity<MapActivity>("data" to false, "data1" to latitude, "data2" to longitude)
        }
    }


    override val layoutId: Int get() = R.layout.ac_map
    private var map: GoogleMap? = null
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private var menu: Menu? = null

    /**
     * A missing extra reads as false, so the screen opens in display mode.
     */
    private val chooseLocation: Boolean by lazy {
        intent.getBooleanExtra("data", false)
    }
    private val mapFragment: SupportMapFragment by lazy {
        SupportMapFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ac_map)

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        supportFragmentManager.beginTransaction()
                .add(R.id.container, mapFragment)
                .commit()
        // The map arrives asynchronously, so map stays null until onMapReady runs.
        mapFragment.getMapAsync(this)
        supportActionBar?.title = R.string.location.string()
        intent.apply {
            if (!chooseLocation) {
                latitude = getDoubleExtra("data1", 0.0)
                longitude = getDoubleExtra("data2", 0.0)
                // In display mode the location control is hidden and the stored point is used
                // later by onMapReady.
                ac_map_location.visibility = View.GONE
            }

            if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(this@MapActivity) != ConnectionResult.SUCCESS) {
                ac_map_location.visibility = View.GONE
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Kept so that onMapReady can inflate the submit menu if the map becomes ready after the
        // menu exists.
        this.menu = menu
        if (chooseLocation) {
            this.menu!!.clear()
            menuInflater.inflate(R.menu.ac_edit_info_photo, this.menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // The menu is null here when the map is ready before onCreateOptionsMenu runs.
        if (chooseLocation && menu != null) {
            menu!!.clear()
            menuInflater.inflate(R.menu.ac_edit_info_photo, this.menu)
        }
        // In choose mode the control is made visible again below, even when onCreate hid it.
        ac_map_location.visibility = View.GONE

        if (!chooseLocation) {
            map!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f))
            // After moveCamera the camera target equals (latitude, longitude), so the marker sits
            // on that point.
            map!!.addMarker(MarkerOptions().position(map!!.cameraPosition.target))
        } else {
            map!!.isMyLocationEnabled = true
            ac_map_location.visibility = View.VISIBLE
            if (!TextUtils.isEmpty(x5Value) && !TextUtils.isEmpty(x5Key)) {
                val lat= x5Key.toDouble()
                val lng= x5Value.toDouble()
                // The camera moves only when either coordinate lies more than 0.1 from 0.1: (0.05,
                // 0.15) keeps the default view, while (30.0, 0.1) moves to that point.
                if (Math.abs(lat - 0.1) > 0.1 || Math.abs(lng - 0.1) > 0.1) {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat,lng), 15f))
                }

            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the geocoder fails or finds no address, the location is sent with an empty address,
        // and the finally block closes the screen.
        if (item.itemId == R.id.menu_ac_edit_info_photo_submit) {
            try {
                // If the map is not ready yet, the exception from map!! is caught and the screen
                // closes without sending.
                val target = map!!.cameraPosition.target
                val geo = Geocoder(this)
                val result = try { geo.getFromLocation(target.latitude, target.longitude, 1) } catch (e: Exception) { null }
                val first = result?.firstOrNull()
                // The ":location" placeholder becomes "lat,lng", such as "1.5,2.5".
                send(MapLocation(target.latitude, target.longitude,
                        "http://maps.googleapis.com/maps/api/staticmap?zoom=15&size=600x300&maptype=roadmap&markers=color:red%7Clabel:S%7C:location&key=YOUR_API_KEY"
                                .replace(":location", "${target.latitude},${target.longitude}"), first?.getAddressLine(0) ?: ""))
            } catch (e: Exception) {
            } finally {
                finish()
            }
        }
        // The superclass result is returned even after finish has been called.
        return super.onOptionsItemSelected(item)
    }


}
