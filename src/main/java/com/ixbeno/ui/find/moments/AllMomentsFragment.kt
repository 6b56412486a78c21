/*
 * Shows a spinner of titles from the moments string array and, on each selection, swaps the
 * matching one of three MomentsFragment children into view and hides the keyboard. The titles
 * LiveData is shared with the spinner adapter so it receives the selected title, and
 * currentFragment remembers the visible child so the next switch knows what to replace.
 */
package com.ixbeno.ui.find.moments

import android.view.View
import android.widget.AdapterView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.torririx.base.util.extensions.array
import com.sudy.les.R
import com.ixbeno.ui.base.BaseViewModelFragment
import com.ixbeno.utils.MomentsSpinnerAdapter
import com.ixbeno.utils.ex.hideKeyboard
import com.ixbeno.utils.ex.switchFragment
import kotlinx.android.synthetic.main.fragment_all_moments.*

class AllMomentsFragment : BaseViewModelFragment(){

    override val layoutId = R.layout.fragment_all_moments

    private var currentFragment: Fragment? = null

    // Created once per instance and reused on every switch; index i pairs with entry i of the
    // moments array, so this order must match the array's order. Each child gets a different
    // "data" argument.
    private val fragments = listOf(
        MomentsFragment().apply { arguments = bundleOf("data" to "3") },
        MomentsFragment().apply { arguments = bundleOf("data" to "2") },
        MomentsFragment().apply { arguments = bundleOf("data" to "1") }
    )

    override fun View.initLayout() {
        val data = R.array.moments.array()
        val titles = MutableLiveData<String>().apply { value = data.first() }
        spinner.adapter = MomentsSpinnerAdapter(
            requireContext(),
            R.array.moments.array(),
            titles
        )
        spinner.setOnItemSelectedListener(object: AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                titles.value = data[position]
                // currentFragment must still hold the previous child here and is updated only
                // afterwards, otherwise the new fragment would be passed as both; it is null on
                // the first call.
                childFragmentManager.switchFragment(fragments[position], currentFragment)
                requireActivity().hideKeyboard()
                currentFragment = fragments[position]
            }

        })

    }

    override fun onPause() {
        super.onPause()
        requireActivity().hideKeyboard()
    }

}
