/*
 * Profile section title for moments, blank when the user has no moment images.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail

class MomentsTitleViewModel(detail: UserDetail) : ItemProfileTitleItem(
        if (detail.moments_images.isEmpty()) "" else ResourceUtils.getString(R.string.moments)
)
