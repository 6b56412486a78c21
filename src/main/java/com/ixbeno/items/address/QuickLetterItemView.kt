/*
 * Quick-letter row drawn by the shared text item view with its own layout.
 */
package com.ixbeno.items.address

import com.torririx.base.item.BaseItemTextView
import com.sudy.les.R

class QuickLetterItemView : BaseItemTextView<QuickLetterModel>(R.layout.item_quick_letter) {

}
