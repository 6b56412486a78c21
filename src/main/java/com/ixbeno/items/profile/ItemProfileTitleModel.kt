package com.ixbeno.items.profile

import com.adgvcxz.IModel as h_2
/**
 * Holds only the text that ItemProfileTitleBinder puts into its TextView.
 */
data class ItemProfileTitleModel(val title: String) : h_2
