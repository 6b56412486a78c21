package com.ixbeno.items.moments

import com.adgvcxz.IModel
/**
 * Empty model held by [AddStoryModel].
 */
class AddStoryPlaceholder: IModel
