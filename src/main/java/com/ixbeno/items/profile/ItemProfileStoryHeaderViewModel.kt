/*
 * Title row that heads the story section, using the story string resource.
 */
package com.ixbeno.items.profile

import com.torririx.base.util.extensions.getString
import com.sudy.les.R

class ItemProfileStoryHeaderViewModel : ItemProfileTitleItem(getString(R.string.story))
