// Stand-in for Flashbar's utilities (com.andrognito.flashbar.util): the activity's root view group,
// the one bars are added to.
package com.andrognito.flashbar.util

import android.app.Activity
import android.view.ViewGroup

fun Activity.getRootView(): ViewGroup? = window?.decorView as? ViewGroup
