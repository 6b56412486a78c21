// Stand-in for RxPermissions 0.9/0.10 (com.tbruyelle.rxpermissions2), not served by the registry.
// request() emits true when every permission is granted: permissions already granted answer at once;
// otherwise it asks Android through the activity (a headless fragment receives the answer).
package com.tbruyelle.rxpermissions2

import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class RxPermissions(private val activity: Activity) {

    fun isGranted(permission: String): Boolean =
        activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

    fun request(vararg permissions: String): Observable<Boolean> = Observable.defer {
        when {
            permissions.all { isGranted(it) } -> Observable.just(true)
            activity !is FragmentActivity -> Observable.just(false)
            else -> fragment(activity).request(arrayOf(*permissions))
        }
    }

    private fun fragment(activity: FragmentActivity): RxPermissionsFragment {
        val manager = activity.supportFragmentManager
        return manager.findFragmentByTag(TAG) as? RxPermissionsFragment
            ?: RxPermissionsFragment().also { manager.beginTransaction().add(it, TAG).commitNow() }
    }

    private companion object {
        const val TAG = "RxPermissions"
    }
}

/** The headless fragment that asks Android for permissions and passes the answer on. */
class RxPermissionsFragment : Fragment() {
    private var pending: PublishSubject<Boolean>? = null

    internal fun request(permissions: Array<String>): Observable<Boolean> {
        val subject = PublishSubject.create<Boolean>()
        pending = subject
        @Suppress("DEPRECATION")
        requestPermissions(permissions, REQUEST_CODE)
        return subject
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val subject = pending
        if (requestCode != REQUEST_CODE || subject == null) return
        pending = null
        subject.onNext(grantResults.size == permissions.size && grantResults.all { it == PackageManager.PERMISSION_GRANTED })
        subject.onComplete()
    }

    private companion object {
        const val REQUEST_CODE = 42
    }
}
