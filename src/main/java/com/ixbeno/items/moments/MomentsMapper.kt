package com.ixbeno.items.moments

/**
 * ItemMomentsMapper under the name the detail screen uses.
 */
typealias MomentsMapper = ItemMomentsMapper
