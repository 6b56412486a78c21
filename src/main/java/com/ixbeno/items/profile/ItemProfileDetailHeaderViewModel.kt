package com.ixbeno.items.profile

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile

/**
 * The title above the profile's detail rows.
 */
class ItemProfileDetailHeaderViewModel(user: UserProfile, detail: UserDetail) :
        ItemProfileTitleItem(ResourceUtils.getString(R.string.details))
