/*
 * Click handler that opens the fragment's delete dialog for its position, with the second argument
 * set to true.
 */
package com.ixbeno.ui.me

import android.view.View

class ReplaceImageClickListener(private val position: Int, private val fragment: EditProfileImageFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.showDeleteImageDialog(position, true)
    }
}
