package com.ixbeno.utils

import com.adgvcxz.Event
import com.adgvcxz.Mutation
import com.ixbeno.items.moments.ItemMomentsModel

/**
 * Data-class equality compares both the model and the flag.
 */
data class SetMomentsLike(val model:ItemMomentsModel,val isLike:Boolean):Mutation,Event
