package com.torririx.base.util.ex

import com.torririx.base.util.extensions.ResourceUtils

/** The string resource id in the app's language (callers reach it as com.torririx.base.util.ex.getString). */
fun getString(id: Int): String = ResourceUtils.getString(id)
