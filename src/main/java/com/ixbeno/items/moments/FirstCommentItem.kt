/*
 * Row view for the item_first_comment layout, bound to a LbsLocationHeaderViewModel with the
 * default binding.
 */
package com.ixbeno.items.moments

import com.adgvcxz.recyclerviewmodel.IDefaultView
import com.sudy.les.R
import com.ixbeno.items.common.LbsLocationHeaderViewModel

class FirstCommentItem : IDefaultView<LbsLocationHeaderViewModel> {
    override val layoutId = R.layout.item_first_comment

}
