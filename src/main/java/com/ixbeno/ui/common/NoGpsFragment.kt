/*
 * Shows the no-GPS layout with a single open-location button. If GPS is off, the button sends the
 * user to GPS settings. If GPS is on, it requests location permissions and starts location updates
 * only when they are all granted and LocationHelper reports it can locate.
 */
package com.ixbeno.ui.common

import android.Manifest
import android.view.View
import android.widget.TextView
import com.sudy.les.R
import com.ixbeno.ViewIds
import com.ixbeno.ui.base.BaseViewModelFragment
import com.ixbeno.utils.ex.goToOpenGPS
import com.ixbeno.utils.ex.isGpsEnabled
import com.ixbeno.utils.LocationHelper
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import com.adgvcxz.addTo
import com.adgvcxz.disposedBy

class NoGpsFragment : BaseViewModelFragment() {

    override val layoutId: Int get() {
        return R.layout.include_no_gps
    }

    override fun View.initBindLayout() {
        findViewById<TextView>(ViewIds.openLocation).setOnClickListener {
            // GPS must already be on for the permission request to be made, and otherwise the user
            // is taken to the settings screen.
            if (isGpsEnabled())
                // RxPermissions emits one Boolean here, which is true only if every listed
                // permission was granted.
                RxPermissions(requireActivity())
                        .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE)
                        .filter(IsTruePredicate)
                        .doOnNext(Consumer<Boolean> {
                            // This is checked again after the grant, so startLocation runs only
                            // when locating is possible.
                            if (LocationHelper.canLocate(requireActivity())) {
                                LocationHelper.startLocation()
                            }
                        })
                        .subscribe().disposedBy(disposables)
            else requireActivity().goToOpenGPS()
        }
    }

    /**
     * Lets only true values through, which drops the denied-permission result.
     */
    private object IsTruePredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean {
            return t
        }
    }

    companion object
}
