/*
 * Pairs a moments item model with a like flag, usable as event or mutation.
 */
package com.ixbeno.utils

import com.adgvcxz.IEvent
import com.adgvcxz.IMutation
import com.ixbeno.items.moments.ItemMomentsModel

data class SetMomentsLike(val model:ItemMomentsModel,val isLike:Boolean):IMutation,IEvent
