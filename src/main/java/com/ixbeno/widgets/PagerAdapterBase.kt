package com.ixbeno.widgets

import androidx.viewpager.widget.PagerAdapter

/**
 * Base of the profile photo pager's adapter.
 */
abstract class PagerAdapterBase : PagerAdapter()
