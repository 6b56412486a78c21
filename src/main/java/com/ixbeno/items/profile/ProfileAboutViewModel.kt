/*
 * A titled profile section whose title is the about-me string, or empty when the signature, ideal
 * date and city are all empty.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.getString
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail
import com.ixbeno.content.response.UserProfile

class ProfileAboutViewModel(user: UserProfile, detail: UserDetail) : ItemProfileTitleItem(
        if (user.signature.isEmpty() && detail.ideal_date.isEmpty() && user.city().isEmpty()) "" else getString(
                R.string.about_me))
