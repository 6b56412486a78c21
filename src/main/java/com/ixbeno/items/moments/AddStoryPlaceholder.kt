package com.ixbeno.items.moments

import com.adgvcxz.IModel as h_2
/**
 * Empty model held by [AddStoryModel].
 */
class AddStoryPlaceholder: h_2
