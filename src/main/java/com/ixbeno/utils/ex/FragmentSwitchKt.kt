package com.ixbeno.utils.ex

import androidx.fragment.app.Fragment
import androidx.fragment.app.k
import com.sudy.les.R

// Hides the current fragment and adds or shows the target in R.id.container
inline fun k.switchContent(to: Fragment, fragment: Fragment?) {
    // When the add fails, the same steps are retried and ended with b() instead of the first call.
    if (!to.isAdded) {
        if (fragment != null) {
            try {
                b().run {
                    c(fragment)
                    a(R.id.container, to)
                    d()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                b().run {
                    c(fragment)
                    a(R.id.container, to)
                    b()
                }
            }

        } else {
            try {
                b().run {
                    a(R.id.container, to)
                    a()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                b().run {
                    a(R.id.container, to)
                    b()
                }
            }

        }
    } else if (fragment != null) {
        // An already added target skips the add step and takes the same ending in both branches.
        b().run {
            c(fragment)
            e(to)
            d()
        }
    } else {
        b().run {
            e(to)
            d()
        }
    }
}
