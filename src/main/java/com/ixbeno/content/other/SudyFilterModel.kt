/*
 * Holds mutable search filter settings whose defaults describe an unfiltered-by-place search.
 */
package com.ixbeno.content.other

import com.ixbeno.content.BaseContent

/**
 * Empty country, state and city leave location unset.
 */
data class SudyFilterModel(var online:String = "3",
                            var country:String = "",
                            var state:String = "",
                            var city:String = "",
                            var minAge:Int = 18,
                            var maxAge:Int = 80,
                            var distance: Int = 500,
                            var contact:String = "0" ): BaseContent()
