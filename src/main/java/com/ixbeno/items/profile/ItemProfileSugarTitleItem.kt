/*
 * Title row whose text is the R.string.sugar_ resource, read through ResourceUtils when the row is
 * created.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.ResourceUtils
import com.sudy.les.R
import com.ixbeno.content.response.UserDetail

class ItemProfileSugarTitleItem(detail: UserDetail) :
        ItemProfileTitleItem(ResourceUtils.getString(R.string.sugar_))
