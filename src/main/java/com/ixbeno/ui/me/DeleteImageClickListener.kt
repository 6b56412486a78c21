/*
 * Click handler that asks the fragment to show its normal-image dialog for the position given at
 * construction.
 */
package com.ixbeno.ui.me

import android.view.View

class DeleteImageClickListener(private val position: Int, private val fragment: EditProfileImageFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.showNormalImageDialog(position)
    }
}
