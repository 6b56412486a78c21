/*
 * Switches which fragment is visible in the container within a single transaction. Adding a new
 * target is tried first with an immediate or a normal commit. If that throws, it is retried in a
 * new transaction with commitAllowingStateLoss. A target that is already added is only shown.
 */
package com.ixbeno.utils.ex

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.sudy.les.R

// Hides the current fragment and adds or shows the target in R.id.container
inline fun FragmentManager.switchContent(to: Fragment, fragment: Fragment?) {
    // A target that is already added needs only show, because adding the same fragment a second
    // time throws.
    if (!to.isAdded) {
        if (fragment != null) {
            try {
                beginTransaction().run {
                    hide(fragment)
                    add(R.id.container, to)
                    commitNowAllowingStateLoss()
                }
            } catch (e: Exception) {
                // The retry builds a fresh transaction and commits asynchronously, so it tolerates
                // state that has already been saved.
                e.printStackTrace()
                beginTransaction().run {
                    hide(fragment)
                    add(R.id.container, to)
                    commitAllowingStateLoss()
                }
            }

        } else {
            try {
                beginTransaction().run {
                    add(R.id.container, to)
                    // commit throws once the host state is saved, and that sends control to the
                    // retry below.
                    commit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                beginTransaction().run {
                    add(R.id.container, to)
                    commitAllowingStateLoss()
                }
            }

        }
    } else if (fragment != null) {
        beginTransaction().run {
            hide(fragment)
            show(to)
            commitNowAllowingStateLoss()
        }
    } else {
        beginTransaction().run {
            show(to)
            commitNowAllowingStateLoss()
        }
    }
}

inline fun FragmentManager.switchFragment(to: Fragment, fragment: Fragment?) = switchContent(to, fragment)
