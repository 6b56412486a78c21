/*
 * Quick-letter view model that passes its string to the shared text item base.
 */
package com.ixbeno.items.address

import com.torririx.base.item.BaseItemTextViewModel

class QuickLetterModel(value: String): BaseItemTextViewModel(value) {
}
